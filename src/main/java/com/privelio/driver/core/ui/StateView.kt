package com.privelio.driver.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.privelio.driver.R
import com.privelio.driver.databinding.ViewStateBinding

/** Full-area error state over `view_state`: icon, title, subtitle and a retry button. */
class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewStateBinding.inflate(LayoutInflater.from(context), this)

    fun showError(title: String = context.getString(R.string.state_error_title), onRetry: () -> Unit) {
        binding.stateIcon.text = "⚠️"
        binding.stateTitle.text = title
        binding.stateSubtitle.text = context.getString(R.string.state_error_desc)
        binding.stateRetry.visibility = View.VISIBLE
        binding.stateRetry.setOnClickListener { hide(); onRetry() }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
