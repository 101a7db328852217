package unnamed

/** Marks a server call that needs the signed-in user's token (added by the API client's interceptor). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AuthRequired
