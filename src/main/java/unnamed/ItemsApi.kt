/*
 * The server's item and category endpoints (relative to the base URL that ends in /api/). Changes
 * are asked for since a cursor in epoch ms; an upload answers with the ids the server accepted.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ItemsApi {
    @AuthRequired
    @GET("items/{id}")
    suspend fun getItem(@Path("id") id: String): Response<ItemApi>

    @AuthRequired
    @GET("items/changes")
    suspend fun getChanges(@Query("since") since: String): Response<List<ItemApi>>

    @AuthRequired
    @POST("items/upload")
    suspend fun upload(@Body items: List<ItemApi>): Response<List<String>>
}

interface CategoriesApi {
    @AuthRequired
    @GET("categories/changes")
    suspend fun getChanges(@Query("since") since: String): Response<List<Category>>

    @AuthRequired
    @POST("categories/upload")
    suspend fun upload(@Body categories: List<Category>): Response<List<String>>
}
