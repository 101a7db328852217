/*
 * Maps an integer id to one of many small one-argument functions, so a single class can stand in
 * for many lambdas. Each id casts its argument to the type that branch expects and returns a
 * value, Unit or a new object. Some branches query or change a categories table through the passed
 * connection. Two branches build view models from the application's container.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import ru.daldefen.Application0600
import java.util.Arrays

/**
 * The id is fixed at construction and picks the branch on every call; an argument of the wrong
 * type makes that branch's cast throw ClassCastException.
 */
class DispatchLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                obj as xc3?
                d2.a
                Unit
            }
            1 -> {
                val context = obj as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            // Halves the input, so 3.0f gives 1.5f.
            2 -> (obj as Float) / 2.0f
            3 -> {
                obj as rr2?
                true
            }
            4 -> {
                obj as Int
                // The Int argument is only cast and then ignored; the result is always NaN.
                Float.NaN
            }
            5 -> true
            // True for null and for any value that is not a zl2.
            6 -> (obj as pe?) !is zl2
            7 -> {
                val jz = obj as jz1
                // the upper 32 bits of the packed value go in as an int
                jz.c(tf4.b, (jz.a().M() shr 32).toInt())
                jz.c(tf4.a, 0.0f)
                Unit
            }
            8 -> {
                obj as ou3?
                en.a
                Unit
            }
            9 -> {
                (obj as fq1).a()
                Unit
            }
            10 -> {
                val scope = obj as wo2
                // the leanback feature marks Android TV devices
                if (!(tf4.J(scope, z7.b) as Context).packageManager.hasSystemFeature("android.software.leanback")) {
                    oq.c
                } else {
                    rq.b
                }
            }
            11 -> {
                vc3.f(obj as xc3, 0)
                Unit
            }
            12 -> {
                val extras = obj as v90
                // The cast throws unless the application object is Application0600, which holds
                // the repositories passed below.
                val application = extras.a(ub4.d) as Application0600
                CategoriesViewModel(
                    application.appContainer.categoriesRepository,
                    application.appContainer.userRepository
                )
            }
            13 -> {
                val connection = obj as a63
                // Newest first: rows are sorted by lastUsedDate, most recent at the head of the
                // list.
                val cur2 = connection.d0("SELECT * FROM categories ORDER BY lastUsedDate DESC")
                try {
                    // Each column is looked up by name once, before the loop, rather than for
                    // every row.
                    val columnIndexOfCursor = e82.y(cur2, "id")
                    val columnIndexOfCursor2 = e82.y(cur2, "color")
                    val columnIndexOfCursor3 = e82.y(cur2, "created")
                    val columnIndexOfCursor4 = e82.y(cur2, "isSynced")
                    val columnIndexOfCursor5 = e82.y(cur2, "lastUsedDate")
                    val columnIndexOfCursor6 = e82.y(cur2, "name")
                    val columnIndexOfCursor7 = e82.y(cur2, "userId")
                    val columnIndexOfCursor8 = e82.y(cur2, "updatedAt")
                    val arrayList = ArrayList<Category>()
                    while (cur2.V()) {
                        // isSynced is stored as an integer, so any nonzero value maps to true.
                        arrayList.add(Category(cur2.o(columnIndexOfCursor), cur2.o(columnIndexOfCursor2), cur2.getLong(columnIndexOfCursor3), cur2.getLong(columnIndexOfCursor4).toInt() != 0, cur2.getLong(columnIndexOfCursor5), cur2.o(columnIndexOfCursor6), cur2.o(columnIndexOfCursor7), cur2.getLong(columnIndexOfCursor8)))
                    }
                    arrayList
                } finally {
                    // The finally block closes the cursor even when reading a row throws.
                    cur2.close()
                }
            }
            14 -> {
                val connection = obj as a63
                // Same mapping as id 13, but only rows not yet synced and in no set order.
                val cur2 = connection.d0("SELECT * FROM categories WHERE isSynced = 0")
                try {
                    val columnIndexOfCursor9 = e82.y(cur2, "id")
                    val columnIndexOfCursor10 = e82.y(cur2, "color")
                    val columnIndexOfCursor11 = e82.y(cur2, "created")
                    val columnIndexOfCursor12 = e82.y(cur2, "isSynced")
                    val columnIndexOfCursor13 = e82.y(cur2, "lastUsedDate")
                    val columnIndexOfCursor14 = e82.y(cur2, "name")
                    val columnIndexOfCursor15 = e82.y(cur2, "userId")
                    val columnIndexOfCursor16 = e82.y(cur2, "updatedAt")
                    val arrayList3 = ArrayList<Category>()
                    while (cur2.V()) {
                        arrayList3.add(Category(cur2.o(columnIndexOfCursor9), cur2.o(columnIndexOfCursor10), cur2.getLong(columnIndexOfCursor11), cur2.getLong(columnIndexOfCursor12).toInt() != 0, cur2.getLong(columnIndexOfCursor13), cur2.o(columnIndexOfCursor14), cur2.o(columnIndexOfCursor15), cur2.getLong(columnIndexOfCursor16)))
                    }
                    arrayList3
                } finally {
                    cur2.close()
                }
            }
            15 -> {
                val connection = obj as a63
                val cur2 = connection.d0("DELETE FROM categories WHERE isSynced = 1")
                try {
                    // The DELETE goes through the same call as a query; it is stepped once and its
                    // result ignored.
                    cur2.V()
                } finally {
                    cur2.close()
                }
                Unit
            }
            16 -> {
                val connection = obj as a63
                val cur2 = connection.d0("SELECT COUNT(*) FROM categories WHERE isSynced = 0")
                try {
                    // An empty result gives 0 instead of reading a row that is not there.
                    val count = if (cur2.V()) cur2.getLong(0).toInt() else 0
                    count
                } finally {
                    cur2.close()
                }
            }
            17 -> (obj as wu).a
            18 -> {
                val node = obj as um2
                node.p = false
                o92.w(node)
                false
            }
            // A safe cast, so anything that is not an e90 gives null.
            19 -> (obj as a90?) as? e90
            20 -> {
                val entry = obj as Map.Entry<*, *>
                val str = entry.key as String?
                val value = entry.value
                // arrays are printed by their contents
                str + " : " + (if (value is Array<*>) Arrays.toString(value) else value)
            }
            21 -> {
                obj as xc3?
                Unit
            }
            // Ids 22 and 23 do the same thing, as do ids 26 and 27.
            22 -> {
                val receiver = obj as xc3
                receiver.a(tc3.m, true)
                Unit
            }
            23 -> {
                val receiver = obj as xc3
                receiver.a(tc3.m, true)
                Unit
            }
            // Returns the Int unchanged.
            24 -> obj as Int
            25 -> {
                val receiver = obj as xc3
                val range = a93(SemanticsValueLambda(13), SemanticsValueLambda(13))
                receiver.a(tc3.v, range)
                Unit
            }
            26 -> {
                vc3.j(obj as xc3)
                Unit
            }
            27 -> {
                vc3.j(obj as xc3)
                Unit
            }
            28 -> {
                val extras = obj as v90
                val application = extras.a(ub4.d) as Application0600
                val container = application.appContainer
                DeviceInfoViewModel(application.appContainer.deviceInfoRepository, container.settingsRepository)
            }
            else -> {
                obj as sg2?
                em0.a
                Unit
            }
        }
    }
}
