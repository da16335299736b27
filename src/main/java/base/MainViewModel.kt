package base

/** The main screen's view model type. */
class MainViewModel : BaseViewModel()
