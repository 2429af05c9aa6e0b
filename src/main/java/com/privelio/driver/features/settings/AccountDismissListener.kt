/*
 * Adapts the dialog dismiss callback into a call to
 * DriverAccountSettingsActivity.onReasonDialogDismiss, passing the held activity, reference and
 * dismissed dialog along unchanged.
 */
package com.privelio.driver.features.settings

import android.content.DialogInterface

/**
 * Forwards a dialog dismiss to [DriverAccountSettingsActivity].
 */
class AccountDismissListener(
    private val dismissRef: kotlin.jvm.internal.p_2,
    private val accountActivity: DriverAccountSettingsActivity,
) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface?) {
    DriverAccountSettingsActivity.onReasonDialogDismiss(accountActivity, dismissRef, dialog)
  }
}
