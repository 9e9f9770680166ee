package fr.zenbefen.mymoveo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import fr.zenbefen.mymoveo.logging.DLog

abstract class BaseFragmentWithBinding<BindingClass: ViewBinding> : BaseFragment(0) { // BaseFragment call the super fragment constructor with 0 as the R.layout (for the super fragment, no reason to load a layout)
    private var binding: BindingClass? = null


    // ====================================== Log management ====================================== //
    protected open fun getComplementaryLogInformation(): Map<String, String> = mapOf()

    /**
     * mapOf("id" to "3") gives " [id = '3']", and an empty map gives " []".
     */
    private fun getFormattedComplementaryLogInformation() =
        getComplementaryLogInformation().map { "${ it.key } = '${ it.value }'" }.joinToString(", ", " [", "]")

    // ===================================== Binding management ==================================== //
    abstract protected fun inflateWithBinding(layoutInflater: LayoutInflater): BindingClass

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view comes only from the binding, since the layout id passed up is 0.
        binding = inflateWithBinding(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws when called before onCreateView has stored the binding, or after onDestroyView.
     */
    protected fun requireBinding(): BindingClass {
        return binding ?: throw IllegalStateException("Binding has not been created. You must call this after onCreateView.")
    }


    // ========================================== Overrides ======================================== //
    override fun onResume() {
        super.onResume()
        // The suffix is appended on every resume, so the override is read each time.
        DLog.log("${ this::class.java.simpleName } (onResume)" + getFormattedComplementaryLogInformation())
    }
}
