package unnamed

/** What the application object hands to the rest of the app. */
interface AppComponent {
    fun getContainer(): AppContainer
}
