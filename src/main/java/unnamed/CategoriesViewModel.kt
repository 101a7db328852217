package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The categories list, newest use first, for the category screens. */
class CategoriesViewModel(
    private val categoriesRepository: CategoriesRepository,
    private val userRepository: UserRepository,
) : BaseViewModel() {
    val categories: StateFlow<List<Category>> =
        categoriesRepository.observeCategories().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}

/** The task list's view model that DispatchFunction's kind 17 creates. */
class TasksViewModel(private val taskRepository: TaskRepository) : BaseViewModel()
