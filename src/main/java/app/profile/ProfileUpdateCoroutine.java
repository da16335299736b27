/*
 * Rebuilds the stored proxy profiles from a list of IP entries. When that list is empty it falls
 * back to a single entry parsed from embedded Base64 JSON. Each entry becomes a Profile, and the
 * set is padded with random repeats up to nine. The profile table is then cleared and every
 * profile inserted in order. The first one is named "Smart-Connect" and its new id is saved under
 * "profileId" in the public store, with change listeners notified.
 */
package app.profile;

import com.github.shadowsocks.database.Profile;

import android.util.Base64;

import app.data.DataStore;

import com.github.shadowsocks.database.PrivateDatabase;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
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

import kotlin.Unit;

import ads.AdUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fennonia.fast.proxy.tool.config.ProfileDataManager$updateProfiles$2", f = "ProfileDataManager.kt", l = {}, m = "invokeSuspend")
public final class ProfileUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // These are the entries turned into profiles; an empty list triggers the built-in default
    // entry.
    public final List<IpData.Entry> profiles;
    public final IpPoolResult manager;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance bound to the continuation and runs its body straight away, with
        // Unit as the resume value.
        return ((ProfileUpdateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        List<IpData.Entry> list = this.profiles;
        if (list.isEmpty()) {
            manager.getClass();
            // The Base64 text is decoded, read as UTF-8 JSON and parsed by Gson into one entry; a
            // null parse result makes the not-null check throw.
            String base64Json = "ew0KICAibnBKT1oiOiAiVVMtMSIsDQogICJ0SkZYaCI6ICJSNzVHakNPTGM0dnpBVlRiIiwNCiAgIkdiWlZjIjogNDkyMiwNCiAgIlZUemNMIjogIjkyLjM4LjE3Ni4xNDAiLA0KICAieXNoTE4iOiAidXMiLA0KICAiaU5KUHAiOiAiY2hhY2hhMjAtaWV0Zi1wb2x5MTMwNSINCn0=";
            byte[] decodedBytes = Base64.decode(base64Json, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(decodedBytes, "decode(this, Base64.DEFAULT)");
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            String json = new String(decodedBytes, charset);
            IpData.Entry defIp = (IpData.Entry) new Gson().fromJson(json, IpData.Entry.class);
            Intrinsics.checkNotNullExpressionValue(defIp, "defIp");
            arrayList.add(defIp);
        } else {
            arrayList.addAll(list);
        }
        ArrayList isps = new ArrayList();
        // Each entry maps one-to-one onto a profile, copying host, port, password and method.
        for (IpData.Entry ip : (ArrayList<IpData.Entry>) arrayList) {
            Profile isp = new Profile();
            isp.host = ip.getHost();
            isp.setPort(ip.getPort());
            isp.setPassword(ip.getPassword());
            isp.setMethod(ip.getMethod());
            isps.add(isp);
        }
        // With three entries the range is 1..6, so six random picks bring the total to nine; nine
        // or more entries add nothing. Picks may repeat the same entry.
        if (isps.size() < 9) {
            // Fill up to nine profiles with randomly picked entries
            Iterator it = new IntRange(1, 9 - arrayList.size()).iterator();
            while (it.hasNext()) {
                it.next();
                Profile isp = new Profile();
                Random.Default random = Random.Default;
                Intrinsics.checkNotNullParameter(random, "random");
                if (arrayList.isEmpty()) throw new NoSuchElementException("Collection is empty.");
                IpData.Entry ip = (IpData.Entry) arrayList.get(random.nextInt(arrayList.size()));
                isp.host = ip.getHost();
                isp.setPort(ip.getPort());
                isp.setPassword(ip.getPassword());
                isp.setMethod(ip.getMethod());
                isps.add(isp);
            }
        }
        // Clearing the table before any insert makes the new set replace all previous profiles
        // rather than add to them.
        PrivateDatabase.profileDao.deleteAll();
        p4.d_2.a.getClass();
        p4.d_2.a();
        Iterator it = AdUtils.rangeUntil(0, isps.size()).iterator();
        while (it.hasNext()) {
            int i = (Integer) it.next();
            Profile isp = (Profile) isps.get(i);
            // Names run "Smart-Connect", "route 1", "route 2" and so on. The id is cleared before
            // create, and the id that create returns is written back onto the profile.
            isp.name = i == 0 ? "Smart-Connect" : "route " + i;
            isp.id = 0;
            Long l = PrivateDatabase.profileDao.nextOrder();
            // A null next order falls back to 0.
            isp.userOrder = l == null ? 0L : l;
            long id = PrivateDatabase.profileDao.create(isp);
            isp.id = id;
            // Only the first profile becomes the selected one. Its id is stored as 8 big-endian
            // bytes, so id 5 becomes seven zero bytes followed by 05. notifyChanged comes after
            // put, so listeners see the new value.
            if (i == 0) {
                app.data.PublicStore kvPair = DataStore.publicStore;
                kvPair.getClass();
                com.github.shadowsocks.database.a_2 isProfileId = new com.github.shadowsocks.database.a_2();
                isProfileId.a = "profileId";
                isProfileId.b = 4;
                byte[] bArr = ByteBuffer.allocate(8).putLong(id).array();
                Intrinsics.checkNotNullExpressionValue(bArr, "allocate(8).putLong(value).array()");
                isProfileId.c = bArr;
                kvPair.pairDao.put(isProfileId);
                kvPair.notifyChanged("profileId");
            }
        }
        return Unit.INSTANCE;
    }

    // Arity 2 matches the scope and continuation that invoke receives.
    public ProfileUpdateCoroutine(List<IpData.Entry> list, IpPoolResult ipPoolResult, Continuation<? super ProfileUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.profiles = list;
        this.manager = ipPoolResult;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each create returns a new instance over the same entries, so repeated starts do not
        // share state.
        return (Continuation<Unit>) (Continuation) new ProfileUpdateCoroutine(this.profiles, this.manager, (Continuation) continuation);
    }
}
