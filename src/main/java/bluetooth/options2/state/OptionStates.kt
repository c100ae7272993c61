package bluetooth.options2.state

/** The switch cell states of the option screens. */
typealias OptionState = app.device5.OptionState
