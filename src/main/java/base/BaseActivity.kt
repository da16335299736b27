/*
 * A template for screens: onCreate fixes the order of setup, and subclasses supply the binding and
 * fill in whichever empty hooks they need.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's screens (also read as ma.BaseActivity). onCreate sets the binding's root as the
 * content view, then calls the init hooks; each screen overrides the ones it uses.
 * Java screens override getBinding(); the main screen overrides mVB.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity()
{
    abstract fun getBinding(): VB

    open val mVB: VB
        get() = getBinding()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The content view is set before any hook runs, so every hook can reach the views; mVB
        // calls getBinding again on every read unless a screen overrides mVB.
        setContentView(getBinding().root)
        initView()
        initViews()
        setupViews()
        initData()
        initListener()
    }

    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun initData() {}
    open fun initListener() {}
}
