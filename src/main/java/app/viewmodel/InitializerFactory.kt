/*
 * Creates view models from a fixed set of initializers by comparing the requested class for exact
 * equality with each initializer's viewModelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel初始化工厂
 *
 */
class InitializerFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {


    private val initializers = initializers

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // 匹配的初始化器全部执行，以最后一个的结果为准
        var viewModel: T? = null
        initializers.forEach {
            if (it.viewModelClass == modelClass) {
                viewModel = it.initializer(extras) as? T
            }
        }
        // A class with no exact match, including a subclass or superclass of a registered class,
        // ends in IllegalArgumentException.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
