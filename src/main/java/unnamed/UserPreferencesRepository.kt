/*
 * The user_preferences DataStore: the home list's mode and two toggles, the item sync cursor (and
 * the category one) and the signed-in user's details.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [timezone] and [preferences] are the two list toggles (read by the home list as
 * ItemsFilter's flags), [status] the saved ItemStatus name, [cursor] the item sync cursor (epoch
 * ms, 0 = full download).
 */
data class UserPreferences(
    val timezone: Boolean,
    val preferences: Boolean,
    val status: String,
    val cursor: Long,
    val email: String,
    val userName: String,
    val userId: String,
    val accessToken: String,
)

class UserPreferencesRepository(private val dataStore: DataStore<Preferences>) {
    val userPreferences: Flow<UserPreferences> = dataStore.data.map { prefs ->
        UserPreferences(
            prefs[TIMEZONE] ?: false,
            prefs[PREFERENCES] ?: false,
            prefs[STATUS] ?: ItemStatus.New.name,
            prefs[CURSOR] ?: 0L,
            prefs[EMAIL] ?: "",
            prefs[USER_NAME] ?: "",
            prefs[USER_ID] ?: "",
            prefs[ACCESS_TOKEN] ?: "",
        )
    }

    /** The same flow under the names the view models use. */
    val preferencesFlow: Flow<UserPreferences> get() = userPreferences
    val preferences: Flow<UserPreferences> get() = userPreferences

    val categoriesCursor: Flow<Long> = dataStore.data.map { it[CATEGORIES_CURSOR] ?: 0L }

    suspend fun updateCursor(cursor: Long) {
        dataStore.edit { it[CURSOR] = cursor }
    }

    suspend fun updateCategoriesCursor(cursor: Long) {
        dataStore.edit { it[CATEGORIES_CURSOR] = cursor }
    }

    suspend fun saveStatus(status: ItemStatus) {
        dataStore.edit { it[STATUS] = status.name }
    }

    suspend fun saveSession(email: String, userName: String, accessToken: String) {
        dataStore.edit {
            it[EMAIL] = email
            it[USER_NAME] = userName
            it[ACCESS_TOKEN] = accessToken
        }
    }

    suspend fun saveProfile(email: String, userName: String) {
        dataStore.edit {
            it[EMAIL] = email
            it[USER_NAME] = userName
        }
    }

    /** Forgets the signed-in user and the sync cursors, so the next user starts a full download. */
    suspend fun clearSession() {
        dataStore.edit {
            for (key in listOf(EMAIL, USER_NAME, USER_ID, ACCESS_TOKEN, CURSOR, CATEGORIES_CURSOR)) it.remove(key)
        }
    }

    /** One of the home list's two toggles: [first] = timezone (hide reminder-only tasks), else preferences. */
    suspend fun saveToggle(first: Boolean, value: Boolean) {
        dataStore.edit { it[if (first) TIMEZONE else PREFERENCES] = value }
    }

    private companion object {
        val TIMEZONE = booleanPreferencesKey("timezone")
        val PREFERENCES = booleanPreferencesKey("preferences")
        val STATUS = stringPreferencesKey("status")
        val CURSOR = longPreferencesKey("cursor")
        val CATEGORIES_CURSOR = longPreferencesKey("categories_cursor")
        val EMAIL = stringPreferencesKey("email")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_ID = stringPreferencesKey("user_id")
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
    }
}
