package com.torrelin.user.wellborngroup.ApiTools

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONObject

// The screens' form POST to the back end (username = the login key), and the list and picker built on it.
class ApiRequest {
    /**
     * All state here is process-wide and shared by every screen.
     */
    companion object {
        /**
         * Null until the first call to queue().
         */
        private var requestQueue: RequestQueue? = null

        // The app's one request queue: each Volley.newRequestQueue starts threads that are never stopped.
        @JvmStatic
        fun queue(context: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

        // Posts params and hands the answer's server[0] to onAnswer.
        fun post(context: Context, URL: String, params: Map<String, String>, onAnswer: (JSONObject) -> Unit) {
            // Not cancelable and dismissed by either listener, so the screen is blocked until an
            // answer or an error.
            val loading = ProgressDialog(context)
            loading.setMessage("\tPlease Wait...")
            loading.setCancelable(false)
            loading.show()
            // Read once, when the request is built; getParams adds it when the request is sent.
            val Token = TokenInfo.getSharedPreferences(context, AppInfo.login_key)
            val registerRequest = object : StringRequest(Method.POST, URL,
                Response.Listener { response ->
                    println("fffff" + response)
                    loading.dismiss()
                    try {
                        // The answer must look like {"server":[{...}]}, and only element 0 is
                        // used. An exception thrown by onAnswer itself also ends in this toast.
                        onAnswer(JSONObject(response).getJSONArray("server").getJSONObject(0))
                    } catch (e: Exception) {
                        println("fffff+" + e)
                        Toast.makeText(context, "Error !!", Toast.LENGTH_LONG).show()
                    }
                },
                Response.ErrorListener {
                    loading.dismiss()
                    Toast.makeText(context, "Error !!", Toast.LENGTH_LONG).show()
                }) {
                override fun getParams(): Map<String, String> {
                    // The copy leaves the caller's map unchanged. "username" overrides any caller
                    // entry with that key.
                    val all = HashMap(params)
                    all["username"] = Token
                    return all
                }
            }
            queue(context).add(registerRequest)
        }

        // Posts params; Toasts the answer's MESSAGE and finishes the screen when RESPONSESTATUS is "1".
        fun toastAndFinish(activity: Activity, URL: String, params: Map<String, String>) {
            post(activity, URL, params) { inobject ->
                Toast.makeText(activity, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
                // Any other status keeps the screen open, with only the message shown.
                if (inobject.getString("RESPONSESTATUS") == "1") {
                    activity.finish()
                }
            }
        }

        // Shows model_list through adapter and fills it from the answer's data rows; "0" → the server's message,
        // none → "No Record Found".
        fun <T> list(context: Context, URL: String, params: Map<String, String>, RecyclerView: RecyclerView,
                     adapter: RecyclerView.Adapter<*>, model_list: ArrayList<T>, model: (JSONObject) -> T) {
            // The adapter is attached before the request, so the list is empty at first and is
            // refilled in place later.
            RecyclerView.layoutManager = LinearLayoutManager(context)
            RecyclerView.adapter = adapter
            post(context, URL, params) { inobject ->
                model_list.clear()
                if (inobject.getString("RESPONSESTATUS") == "0") {
                    PopupTools.NoRecordPopup(context, inobject.getString("MESSAGE"))
                } else {
                    val inside = inobject.getJSONArray("data")
                    // If model throws partway, the rows added so far stay in model_list and the
                    // error toast shows.
                    for (i in 0 until inside.length()) model_list.add(model(inside.getJSONObject(i)))
                    if (model_list.isEmpty()) PopupTools.NoRecordPopup(context, "No Record Found")
                }
                adapter.notifyDataSetChanged()
            }
        }

        // Loads a list and lets the user pick one of its rows by the text under key.
        fun pick(context: Context, URL: String, title: String, key: String, onPick: (JSONObject) -> Unit) {
            post(context, URL, HashMap()) { inobject ->
                val inside = inobject.getJSONArray("data")
                // Rows are added in data order, so the "which" index of a click is also the index
                // into inside.
                val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_selectable_list_item)
                for (i in 0 until inside.length()) arrayAdapter.add(inside.getJSONObject(i).getString(key))
                // With an empty data array the dialog still opens, with only cancel to press.
                AlertDialog.Builder(context).setTitle(title)
                    .setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }
                    .setAdapter(arrayAdapter) { dialog, which -> onPick(inside.getJSONObject(which)) }
                    .show()
            }
        }
    }
}
