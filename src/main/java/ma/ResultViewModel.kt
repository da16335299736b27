package ma

import base.BaseViewModel

/** The result screen's view model type. */
class ResultViewModel : BaseViewModel()
