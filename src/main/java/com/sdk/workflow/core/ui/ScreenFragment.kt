/*
 * Shows a title and subtitle driven by a state stream from an injected view model, and forwards
 * pause and resume to it. Injection runs first in onCreateView, then the layout is inflated and
 * state collection starts. Each emitted state either shows both texts and sets them or hides both.
 * The view model is created lazily by a factory that calls the injected provider, so it must not
 * be read before injection.
 */
package com.sdk.workflow.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config2.capture.hide
import com.app.ui.common.view.ext.show
import com.app.feature.databinding.ScreenBinding
import com.sdk.workflow.internal.di.WorkflowComponent
import javax.inject.Inject
import javax.inject.Provider

class ScreenFragment : Fragment() {

  private lateinit var binding: ScreenBinding

  @Inject lateinit var viewModelProvider: Provider<ScreenViewModel>

  /**
   * The factory is asked only when the fragment's ViewModelStore has no instance yet, so a
   * retained instance survives recreation without calling the provider again.
   */
  private val viewModel: ScreenViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.get() as T
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // This must precede any read of viewModel, because the factory dereferences the lateinit
    // provider.
    WorkflowComponent.get(requireContext()).inject(this)
    binding = ScreenBinding.inflate(inflater, container, false)
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      // Collection is cancelled when the view drops below STARTED and restarted on return, so
      // renderState only touches the binding while the view is visible.
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.viewState.collect(::renderState)
      }
    }
    return binding.root
  }

  override fun onPause() {
    super.onPause()
    viewModel.onPause()
  }

  override fun onResume() {
    super.onResume()
    viewModel.onResume()
  }

  private fun renderState(state: ScreenViewModel.ScreenState) {
    when (state) {
      is ScreenViewModel.ScreenState.ContentState -> {
        binding.title.show()
        binding.subtitle.show()
        binding.title.setTextWithAnimation(state.titleId)
        binding.subtitle.setTextWithAnimation(state.subTitleId)
      }
      ScreenViewModel.ScreenState.HiddenState -> {
        binding.title.hide()
        binding.subtitle.hide()
      }
    }
  }
}
