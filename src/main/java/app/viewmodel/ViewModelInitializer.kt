package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * ViewModel 初始化器
 *
 */
class ViewModelInitializer<T : ViewModel> constructor(
    val viewModelClass: Class<T>,
    val initializer: CreationExtras.() -> T
)
