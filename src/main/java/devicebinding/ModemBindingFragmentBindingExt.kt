package devicebinding

import app.databinding.ModemBindingFragmentBinding
import com.alrorio.author.connect.views.customview.ShufflingCardsView
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

// The view names DeviceBindingFragment uses, after the ids of fragment_modem_binding, for the
// fields of ModemBindingFragmentBinding.
val ModemBindingFragmentBinding.fragmentBindingSerialInput: TextInputWithTrimSpace get() = serialInput
val ModemBindingFragmentBinding.fragmentBindingPinInput: TextInputWithTrimSpace get() = pinInput
val ModemBindingFragmentBinding.fragmentBindingShuffle: ShufflingCardsView get() = shufflingCards
val ModemBindingFragmentBinding.fragmentBindingTabLayout: TabLayout get() = tabLayout
val ModemBindingFragmentBinding.carModelTextInput: TextInputWithTrimSpace get() = carModelInput
val ModemBindingFragmentBinding.carModelTextLayout: TextInputLayout get() = carModelLayout
val ModemBindingFragmentBinding.commentTextInput: TextInputWithTrimSpace get() = commentInput
val ModemBindingFragmentBinding.commentTextLayout: TextInputLayout get() = commentLayout
