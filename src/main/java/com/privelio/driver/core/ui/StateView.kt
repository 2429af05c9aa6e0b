/*
 * Holds the children of view_state directly, because the binding inflates into this layout as
 * parent. The view appears only through showError, which sets the title, a fixed subtitle and the
 * retry handler, and disappears through hide or a retry tap.
 */
package com.privelio.driver.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.privelio.driver.R
import com.privelio.driver.databinding.ViewStateBinding

/** Error state over `view_state`: icon, title, subtitle and a retry button, stacked. */
class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val binding = ViewStateBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun showError(title: String = context.getString(R.string.state_error_title), onRetry: () -> Unit) {
        binding.stateTitle.text = title
        binding.stateSubtitle.text = context.getString(R.string.state_error_desc)
        binding.stateRetry.visibility = View.VISIBLE
        // The view is hidden before the callback runs, so a retry that fails and calls showError
        // again leaves it visible.
        binding.stateRetry.setOnClickListener { hide(); onRetry() }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
