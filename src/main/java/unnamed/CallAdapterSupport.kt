/*
 * The future and callbacks CallAdapterWrapper builds (Retrofit's CompletableFuture adapter keeps
 * its own private): ResultCall completes with the call's result and cancels the call when it is
 * cancelled; ResultCallback mode 0 completes it with the body (an HttpException for a non-2xx
 * response), mode 1 with the whole Response.
 */
package unnamed

import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResultCall(private val call: Call<*>) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}

class ResultCallback(private val future: ResultCall, private val mode: Int) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when {
            mode == 1 -> future.complete(response)
            response.isSuccessful -> future.complete(response.body())
            else -> future.completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        future.completeExceptionally(t)
    }
}
