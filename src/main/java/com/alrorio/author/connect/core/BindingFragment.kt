/*
 * Base fragment that holds a view binding only between onCreateView and onDestroyView. Subclasses
 * create the binding in inflateView and read it through binding.
 */
package com.alrorio.author.connect.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<VB: ViewBinding> : Fragment() {
    private var _binding: VB? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView or after
     * onDestroyView.
     */
    protected val binding: VB get() = requireNotNull(_binding)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateView(inflater, container, savedInstanceState)
        return binding.root
    }

    abstract fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    /**
     * Dropping the binding releases the destroyed view hierarchy while the fragment instance
     * itself may still be alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
