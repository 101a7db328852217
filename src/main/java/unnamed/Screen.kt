package unnamed

/** Screens that a deep link or the account flow opens (MainActivity.screenState, UserViewModel.screen). */
enum class Screen { Home, Registration, PasswordChange, ItemProps }
