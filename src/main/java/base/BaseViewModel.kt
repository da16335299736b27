package base

import androidx.lifecycle.ViewModel

/** View model type of the screens; they keep no state in it. */
open class BaseViewModel : ViewModel()
