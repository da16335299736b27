package app.profile;

import ab.u_2;

import android.util.Base64;

import androidx.activity.q;

import com.github.shadowsocks.database.PrivateDatabase;
import com.google.android.gms.internal.ads.di;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlinx.coroutines.CoroutineScope;

import model.IpData;

import za.m_2;

import ads.AdUtils;

/**
 * This is the suspend body that stores profiles built from the given entries, pads them to a fixed
 * count, and marks the first one as current.
 */
@gb.e_2(c = "com.fennonia.fast.proxy.tool.config.ProfileDataManager$updateProfiles$2", f = "ProfileDataManager.kt", l = {}, m = "invokeSuspend")
public final class ProfileUpdateCoroutine extends gb.h_2 implements lb.p_2 {
    public final List<IpData.Entry> profiles;
    public final IpPoolResult manager;

    @Override
    public final Object m(Object obj, Object obj2) {
        // Builds a fresh instance for the given scope and runs its body at once with Unit.
        return ((ProfileUpdateCoroutine) (Object) g((CoroutineScope) obj, (eb.d_2) obj2)).o(m_2.a);
    }

    @Override
    public final Object o(Object obj) {
        di.e(obj);
        ArrayList arrayList = new ArrayList();
        List<IpData.Entry> list = this.profiles;
        // An empty input falls back to one built-in entry, so arrayList never ends up empty.
        if (list.isEmpty()) {
            manager.getClass();
            String base64Json = "ew0KICAibnBKT1oiOiAiVVMtMSIsDQogICJ0SkZYaCI6ICJSNzVHakNPTGM0dnpBVlRiIiwNCiAgIkdiWlZjIjogNDkyMiwNCiAgIlZUemNMIjogIjkyLjM4LjE3Ni4xNDAiLA0KICAieXNoTE4iOiAidXMiLA0KICAiaU5KUHAiOiAiY2hhY2hhMjAtaWV0Zi1wb2x5MTMwNSINCn0=";
            byte[] decodedBytes = Base64.decode(base64Json, Base64.DEFAULT);
            mb.j_2.e(decodedBytes, "decode(this, Base64.DEFAULT)");
            Charset charset = StandardCharsets.UTF_8;
            mb.j_2.e(charset, "UTF_8");
            String json = new String(decodedBytes, charset);
            IpData.Entry defIp = (IpData.Entry) new Gson().b(IpData.Entry.class, json);
            mb.j_2.e(defIp, "defIp");
            arrayList.add(defIp);
        } else {
            arrayList.addAll(list);
        }
        ArrayList isps = new ArrayList();
        for (IpData.Entry ip : (ArrayList<IpData.Entry>) arrayList) {
            com.github.shadowsocks.database.e_2 isp = new com.github.shadowsocks.database.e_2(0);
            isp.z = ip.getHost();
            isp.c(ip.getPort());
            isp.e(ip.getPassword());
            isp.d(ip.getMethod());
            isps.add(isp);
        }
        if (isps.size() < 9) {
            // Fill up to nine profiles with randomly picked entries
            Iterator it = new qb.c_2(1, 9 - arrayList.size()).iterator();
            while (((qb.b_2) it).y) {
                ((u_2) it).nextInt();
                com.github.shadowsocks.database.e_2 isp = new com.github.shadowsocks.database.e_2(0);
                ob.c_2.a_2 random = ob.c_2.w;
                mb.j_2.f(random, "random");
                // This never throws, since arrayList always holds at least one entry by this
                // point.
                if (arrayList.isEmpty()) throw new NoSuchElementException("Collection is empty.");
                IpData.Entry ip = (IpData.Entry) arrayList.get(random.c(arrayList.size()));
                isp.z = ip.getHost();
                isp.c(ip.getPort());
                isp.e(ip.getPassword());
                isp.d(ip.getMethod());
                isps.add(isp);
            }
        }
        za.j_2 db = PrivateDatabase.l;
        PrivateDatabase.b_2.a().g();
        p4.d_2.a.getClass();
        p4.d_2.a();
        // Profiles are inserted in list order, and index 0 gets the name "Smart-Connect".
        Iterator it = AdUtils.intRangeUntil(0, isps.size()).iterator();
        while (((qb.b_2) it).y) {
            int i = ((u_2) it).nextInt();
            com.github.shadowsocks.database.e_2 isp = (com.github.shadowsocks.database.e_2) isps.get(i);
            isp.x = i == 0 ? "Smart-Connect" : q.b("route ", i);
            // The id is set to 0 before the insert and then replaced by the id that b returns.
            isp.w = 0;
            db = PrivateDatabase.l;
            Long l = PrivateDatabase.b_2.a().c();
            // A null result from c is stored as 0.
            isp.P = l == null ? 0L : l;
            long id = PrivateDatabase.b_2.a().b(isp);
            isp.w = id;
            // Only the first profile's id is saved under "profileId", as an 8-byte big-endian
            // long.
            if (i == 0) {
                n4.c_2 kvPair = n4.a_2.w;
                kvPair.getClass();
                com.github.shadowsocks.database.a_2 isProfileId = new com.github.shadowsocks.database.a_2();
                isProfileId.a = "profileId";
                isProfileId.b = 4;
                byte[] bArr = ByteBuffer.allocate(8).putLong(id).array();
                mb.j_2.e(bArr, "allocate(8).putLong(value).array()");
                isProfileId.c = bArr;
                kvPair.x.b(isProfileId);
                kvPair.s("profileId");
            }
        }
        return m_2.a;
    }

    public ProfileUpdateCoroutine(List<IpData.Entry> list, IpPoolResult ipPoolResult, eb.d_2<? super ProfileUpdateCoroutine> continuation) {
        super(2, (eb.d_2) continuation);
        this.profiles = list;
        this.manager = ipPoolResult;
    }

    @Override
    public final eb.d_2<m_2> g(Object obj, eb.d_2<?> continuation) {
        // Each call builds a fresh instance carrying the same profiles and manager.
        return (eb.d_2<m_2>) (eb.d_2) new ProfileUpdateCoroutine(this.profiles, this.manager, (eb.d_2) continuation);
    }
}
