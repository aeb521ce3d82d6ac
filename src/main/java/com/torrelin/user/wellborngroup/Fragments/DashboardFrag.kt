/*
 * Builds the home dashboard screen: it inflates the layout, wires every shortcut button to start
 * another screen, and fills the balance, recharge-summary and news views from three POST requests.
 * Each request sends the stored login token under the form key username. Each response is parsed
 * as a server array whose first object carries RESPONSESTATUS and, on success, a data array whose
 * first object holds the values. A six-image carousel advances on a Timer thread that posts page
 * changes back to the main thread, and six dot views track the selected page. onCreateView must
 * look up views and set Token before pagerload and the requests run, and onDestroyView stops the
 * timer.
 */
package com.torrelin.user.wellborngroup.Fragments

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.wellborngroup.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.wellborngroup.Activities.Home.AddMemberActivity
import com.torrelin.user.wellborngroup.Activities.Home.ChangeMpin
import com.torrelin.user.wellborngroup.Activities.Home.ChangePasswordActivity
import com.torrelin.user.wellborngroup.Activities.Home.CheckStatusActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrStockTransferReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.wellborngroup.Activities.Home.NotificationActivity
import com.torrelin.user.wellborngroup.Activities.Home.PaymentrequestActivity
import com.torrelin.user.wellborngroup.Activities.Home.PaytmActivity.AddStockMoney
import com.torrelin.user.wellborngroup.Activities.Home.RechargeActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.OperatorListActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.RechargeSearchActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.StockReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.UserListActivity
import com.torrelin.user.wellborngroup.Activities.Home.StockTransferActivity
import com.torrelin.user.wellborngroup.Adapters.MyCustomPagerAdapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

/**
 * Views and the timer live in plain fields that onCreateView reassigns each time the view is
 * rebuilt, so the callbacks always write to whichever views were bound last.
 */
class DashboardFrag : Fragment() {
    lateinit var btn_prepaid: Button
    lateinit var MarqueeTextNews : TextView
    var company_notify : TextView? = null
    /**
     * Six slides; the wrap check in pagerload and the six dot views both assume this count, so
     * adding or removing an image means changing those too.
     */
    var images = intArrayOf(R.drawable.slider3, R.drawable.slider4, R.drawable.slider2,R.drawable.slider1,R.drawable.slider2,R.drawable.slider1)
    var myCustomPagerAdapter: MyCustomPagerAdapter? = null
    var viewPager:ViewPager? = null
    val DELAY_MS: Long = 500 //delay in milliseconds before task is to be executed
    val PERIOD_MS: Long = 2000 // time in milliseconds between successive task executions.
    /**
     * These three are only used by the support click to swap HelpFrag into the host container.
     */
    var fragment: Fragment? = null
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null
    /**
     * Created by pagerload and cancelled in onDestroyView; a new Timer is made on every
     * onCreateView.
     */
    var timer: Timer? = null
    /**
     * Index of the next page the timer will show; it runs 0..5, and pagerload's Update resets it
     * to 0 once it reaches 6.
     */
    var currentPage = 0
    /**
     * Nullable and written with ?. by the response callbacks, which can arrive in any order after
     * onCreateView has bound them.
     */
    var tvWalletBal:TextView?= null
    var tvDMRWalletBal:TextView?= null
    var tvAccount:TextView?= null
    var tvSuccessHits:TextView?= null
    var tvSuccessAmt:TextView?= null
    var tvPendingHits:TextView?= null
    var tvFailedHits:TextView?= null
    /**
     * Dot indicators one to six map to carousel positions 0 to 5; the filled drawable marks the
     * current page and the ring drawable marks the rest.
     */
    var dot_indicator1: ImageView? = null
    var dot_indicator2:ImageView?=null
    var dot_indicator3:ImageView?=null
    var dot_indicator4:ImageView?=null
    var dot_indicator5:ImageView?=null
    var dot_indicator6:ImageView?=null
    /**
     * Login token read in onCreateView and read again lazily by each request's getParams when
     * Volley builds the body.
     */
    lateinit var Token:String

    companion object {
        /**
         * Kept on the companion so it can be reached without a DashboardFrag instance; it holds
         * the support view from the most recently inflated dashboard.
         */
        var btnSupport:LinearLayout? = null
    }


    /**
     * Looks up every view first, then sets Token, attaches the click listeners, and only then
     * starts the carousel and the three requests, because those read the fields set here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard_page, container, false)
        MarqueeTextNews = view.findViewById(R.id.MarqueeTextNews)
        dot_indicator1 = view.findViewById(R.id.dot_indicator1)
        dot_indicator2  = view.findViewById(R.id.dot_indicator2)
        dot_indicator3  = view.findViewById(R.id.dot_indicator3)
        dot_indicator4  = view.findViewById(R.id.dot_indicator4)
        dot_indicator5  = view.findViewById(R.id.dot_indicator5)
        dot_indicator6  = view.findViewById(R.id.dot_indicator6)

        viewPager = view.findViewById(R.id.viewPager)
        tvSuccessHits = view.findViewById(R.id.tvSuccessHits)
        tvSuccessAmt = view.findViewById(R.id.tvSuccessAmt)
        tvPendingHits = view.findViewById(R.id.tvPendingHits)
        tvFailedHits = view.findViewById(R.id.tvFailedHits)
        tvWalletBal = view.findViewById(R.id.tvWalletBal)
        tvDMRWalletBal = view.findViewById(R.id.tvDMRWalletBal)
        company_notify = view.findViewById(R.id.company_notify)
        tvAccount = view.findViewById(R.id.tvAccount)
        btn_prepaid = view.findViewById(R.id.btn_prepaid)
        // Buttons used only inside this method are kept as locals; each one just gets a click
        // listener below.
        var btn_dth = view.findViewById<Button>(R.id.btn_dth)
        var btn_postpaid = view.findViewById<Button>(R.id.btn_postpaid)
        var btn_Electricity = view.findViewById<Button>(R.id.btn_Electricity)
        var btn_gas = view.findViewById<Button>(R.id.btn_gas)
        var btn_Insurance = view.findViewById<Button>(R.id.btn_Insurance)
        var btn_rech_list_link = view.findViewById<Button>(R.id.btn_rech_list_link)
        var btn_ledger_report_link = view.findViewById<Button>(R.id.btn_ledger_report_link)
        var btn_stock_report_link = view.findViewById<Button>(R.id.btn_stock_report_link)
        var btn_commission_list_link = view.findViewById<Button>(R.id.btn_commission_list_link)
        var btn_purchase_report_link = view.findViewById<Button>(R.id.btn_purchase_report_link)
        var btn_rch_search_link = view.findViewById<Button>(R.id.btn_rch_search_link)
        var btn_stock_transfer_link = view.findViewById<Button>(R.id.btn_stock_transfer_link)
        var btn_add_account = view.findViewById<Button>(R.id.btn_add_account)
        var btn_check_status_link = view.findViewById<Button>(R.id.btn_check_status_link)
        var btn_userlist_link = view.findViewById<Button>(R.id.btn_userlist_link)
        var btn_payment_request = view.findViewById<Button>(R.id.btn_payment_request)
        var btn_change_password_link = view.findViewById<Button>(R.id.btn_change_password_link)
        var btnChangeMPIN = view.findViewById<Button>(R.id.btnChangeMPIN)
        var btn_aeps_link = view.findViewById<Button>(R.id.btn_aeps_link)
        var btn_dmr_transfer_link = view.findViewById<Button>(R.id.btn_dmr_transfer_link)
        var btn_dmr_stock_report_link = view.findViewById<Button>(R.id.btn_dmr_stock_report_link)
        var btn_dmr_report_link = view.findViewById<Button>(R.id.btn_dmr_report_link)
        var btnDmr = view.findViewById<Button>(R.id.btnDmr)

        var tv_addMoney = view.findViewById<TextView>(R.id.tv_addMoney)
        var tv_addMoneyNew = view.findViewById<Button>(R.id.tv_addMoneyNew)

        btnSupport = view.findViewById(R.id.btnSupport)
        // activity?.let yields null when the fragment is detached, and appending "" turns the
        // nullable result into a non-null String, which in Kotlin becomes the text null in that
        // case.
        Token = activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) } + ""

        // Replaces whatever is in the host activity's frame_fragment container with a new
        // HelpFrag; the transaction is committed without addToBackStack, so it adds no back-stack
        // entry.
        btnSupport!!.setOnClickListener(View.OnClickListener {
            fm = activity?.getSupportFragmentManager()
            ft = fm!!.beginTransaction()
            fragment =  HelpFrag()
            ft!!.replace(R.id.frame_fragment,fragment as HelpFrag)
            ft!!.commit()

        })




        // Opens the DMR mobile screen with no extras.
        btnDmr.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, DmrMobileActivity::class.java)
            startActivity(intent)

        })




        // Both add-money controls, one TextView and one Button, open AddStockMoney, so either can
        // be removed from the layout without losing the entry point, as long as its lookup and
        // listener go with it.
        tv_addMoney.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, AddStockMoney::class.java)
            startActivity(intent)

        })

        tv_addMoneyNew.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, AddStockMoney::class.java)
            startActivity(intent)

        })


        // Tapping the company notification text opens the notifications screen.
        company_notify!!.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, NotificationActivity::class.java)
            startActivity(intent)

        })


        // Prepaid goes straight to RechargeActivity with empty prefill extras and the circle label
        // Select Operator, instead of passing through the operator list first.
        btn_prepaid.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category","prepaid")
            intent.putExtra("oprname","")
            intent.putExtra("imgid","")
            intent.putExtra("imgid","")
            intent.putExtra("amt","")
            intent.putExtra("num","")
            intent.putExtra("circle","Select Operator")
            startActivity(intent)

        })
        // DTH, postpaid, gas and Insurance open OperatorListActivity with only a category extra;
        // the category strings are passed exactly as written, including their mixed casing.
        btn_dth.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category","DTH")
            startActivity(intent)

        })
        btn_postpaid.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category","postpaid")
            startActivity(intent)

        })
        // Electricity follows the same direct RechargeActivity path and prefill extras as prepaid,
        // differing only in the category value.
        btn_Electricity.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category","Electricity")
            intent.putExtra("oprname","")
            intent.putExtra("imgid","")
            intent.putExtra("imgid","")
            intent.putExtra("amt","")
            intent.putExtra("num","")
            intent.putExtra("circle","Select Operator")
            startActivity(intent)

        })
        btn_gas.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category","gas")
            startActivity(intent)

        })
        btn_Insurance.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category","Insurance")
            startActivity(intent)

        })

        // From here on, each listener starts one screen with no extras, so the target screens must
        // work with an empty Intent.
        btn_add_account.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, AddMemberActivity::class.java)
            startActivity(intent)

        })
        btn_change_password_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, ChangePasswordActivity::class.java)
            startActivity(intent)

        })
        btnChangeMPIN.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, ChangeMpin::class.java)
            startActivity(intent)

        })

        btn_payment_request.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, PaymentrequestActivity::class.java)
            startActivity(intent)

        })


        // The report shortcuts below open recharge, search, ledger, stock, purchase, commission
        // and user-list screens, each without extras.
        btn_rech_list_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, RechargeReportActivity::class.java)
            startActivity(intent)

        })

        btn_aeps_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, AEPSActivity::class.java)
            startActivity(intent)

        })


        btn_rch_search_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, RechargeSearchActivity::class.java)
            startActivity(intent)

        })


        btn_ledger_report_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, LedgerReportActivity::class.java)
            startActivity(intent)

        })

        btn_stock_report_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, StockReportActivity::class.java)
            startActivity(intent)

        })


        btn_purchase_report_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, MyPuchaseActivity::class.java)
            startActivity(intent)

        })



        btn_commission_list_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, MyCommissionActivity::class.java)
            startActivity(intent)

        })



        btn_userlist_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, UserListActivity::class.java)
            startActivity(intent)

        })



        btn_stock_transfer_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, StockTransferActivity::class.java)
            startActivity(intent)

        })

        btn_check_status_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, CheckStatusActivity::class.java)
            startActivity(intent)

        })


        // The three DMR shortcuts open the stock send screen, the stock-transfer report and the
        // DMR report.
        btn_dmr_transfer_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, SendDmrStockActivity::class.java)
            startActivity(intent)

        })


        btn_dmr_stock_report_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, DmrStockTransferReportActivity::class.java)
            startActivity(intent)

        })


        btn_dmr_report_link.setOnClickListener(View.OnClickListener {
            var intent = Intent(activity, DmrReportActivity::class.java)
            startActivity(intent)

        })

        // pagerload runs first so the carousel starts while the requests are in flight; the three
        // requests are independent, and each writes to its own views.
        pagerload()
        HitNewApi()
        HitRechargeInfo()
        HitProfileApi()

        return view
    }

    /**
     * Cancelling the timer stops further ticks from posting page changes for a view that is being
     * torn down; pagerload starts a fresh timer when the view is recreated.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    /**
     * Fetches the news line for the marquee; when RESPONSESTATUS is "0" nothing is written, so the
     * marquee keeps whatever text the layout gave it.
     */
    fun HitNewApi() {
        val loading = ProgressDialog(activity)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)
        val URL = ApiInfo.news_list
        try {
            val registerRequest1: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { s ->
                    println("ddddddd$s")
                    loading.dismiss()
                    try {
                        // org.json getJSONArray, getJSONObject and getString throw when a key or
                        // index is missing, so any malformed response drops into the catch below
                        // and leaves the marquee unchanged.
                        val jsonObject = JSONObject(s)
                        val jsonArray: JSONArray = jsonObject.getJSONArray("server")
                        val inobject = jsonArray.getJSONObject(0)
                        val STATUS: String = inobject.getString("RESPONSESTATUS")
                        if (STATUS != "0") {
                            val inside = inobject.getJSONArray("data")
                            val insider = inside.getJSONObject(0)
                            val news_text = insider.getString("news_text")
                            // An empty news_text shows the fallback message; otherwise the view is
                            // marked selected, because an Android TextView only scrolls a marquee
                            // while it is selected or focused.
                            if (news_text == "") {
                                MarqueeTextNews.text = "No News Available"
                            } else {
                                MarqueeTextNews.isSelected = true
                                MarqueeTextNews.text = news_text
                            }
                        }
                    } catch (e: Exception) {
                        loading.dismiss()
                    }
                },
                Response.ErrorListener { loading.dismiss() }) {
                // Volley calls getParams when it builds the POST body, so it sends Token as it
                // stands at send time, form-encoded under username.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    return params
                }
            }
            // requireContext throws if the fragment has no context; the surrounding catch absorbs
            // that, and in that case no request is queued.
            ApiRequest.queue(requireContext()).add(registerRequest1)
            registerRequest1.setRetryPolicy(object : DefaultRetryPolicy() {})
        } catch (e: Exception) {
        }
    }


    /**
     * Loads the profile and shows the main wallet balance, the DMR balance and the account
     * username; a RESPONSESTATUS of "0" instead shows the server's message as a warning toast at
     * the top right.
     */
    fun HitProfileApi() {
        val URL = ApiInfo.my_profile
        try {
            val registerRequest1: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { s ->
                    try {
                        val jsonObject = JSONObject(s)
                        val jsonArray: JSONArray = jsonObject.getJSONArray("server")
                        val inobject = jsonArray.getJSONObject(0)
                        val STATUS: String = inobject.getString("RESPONSESTATUS")
                        // message is read before the status check, so a response without it goes
                        // to the catch even when the status means success.
                        val MSG: String = inobject.getString("message")
                        if (STATUS == "0") {
                            val mdToast: MDToast =
                                MDToast.makeText(activity, MSG, 3, MDToast.TYPE_WARNING)
                            mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                            mdToast.show()
                        } else {
                            // All seven profile keys must be present, because getString throws on
                            // any missing one and then no view is updated; only three of them are
                            // displayed.
                            val inside = inobject.getJSONArray("data")
                            val insider = inside.getJSONObject(0)
                            val UName = insider.getString("UName")
                            val UMobile = insider.getString("UMobile")
                            val UType = insider.getString("UType")
                            val UBalStock = insider.getString("UBalStock")
                            val UUsername = insider.getString("UUsername")

                            val UDMRStock = insider.getString("UDMRStock")
                            // Balances are shown as sent by the server after a rupee prefix, so
                            // UBalStock "1500.00" displays as "₹ 1500.00".
                            tvWalletBal?.setText("₹ " + UBalStock)
                            tvDMRWalletBal?.setText("₹ " + UDMRStock)
                            tvAccount?.setText(UUsername)
                        }
                    } catch (e: Exception) {
                        // activity?.let skips the toast when the fragment is already detached,
                        // since there is no context to show it with.
                        activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() }
                    }
                },
                Response.ErrorListener { activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() } }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    return params
                }
            }
            ApiRequest.queue(requireContext()).add(registerRequest1)
            registerRequest1.setRetryPolicy(object : DefaultRetryPolicy() {})
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches today's recharge summary and writes three labelled lines; a RESPONSESTATUS of "0"
     * leaves the views as they were.
     */
    fun HitRechargeInfo() {
        val loading = ProgressDialog(activity)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)
        val URL = ApiInfo.recharge_info
        try {
            val registerRequest1: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { s ->
                    println("rechargeInfo $s")
                    loading.dismiss()
                    try {
                        val jsonObject = JSONObject(s)
                        val jsonArray: JSONArray = jsonObject.getJSONArray("server")
                        val inobject = jsonArray.getJSONObject(0)
                        val STATUS: String = inobject.getString("RESPONSESTATUS")
                        if (STATUS != "0") {
                            val inside = inobject.getJSONArray("data")
                            val insider = inside.getJSONObject(0)
                            // All six keys are required, because a missing one makes getString
                            // throw and the catch leaves all three lines unwritten.
                            val SuccessHits = insider.getString("SuccessHits")
                            val SuccessAmt = insider.getString("SuccessAmt")
                            val FailureHits = insider.getString("FailureHits")
                            val FailureAmt = insider.getString("FailureAmt")
                            val ReceivedHits = insider.getString("ReceivedHits")
                            val ReceivedAmt = insider.getString("ReceivedAmt")
                            // Each line is the amount followed by the hit count in brackets, so
                            // SuccessAmt "250" with SuccessHits "3" reads "Success : ₹ 250(3)".
                            tvSuccessAmt?.setText("Success : ₹ $SuccessAmt($SuccessHits)")
                            tvFailedHits?.setText("Failed : ₹ $FailureAmt($FailureHits)")
                            // The Pending line is built from the Received amount and count.
                            tvPendingHits?.setText("Pending : ₹ $ReceivedAmt($ReceivedHits)")
                        }
                    } catch (e: Exception) {
                        loading.dismiss()
                    }
                },
                Response.ErrorListener { loading.dismiss() }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    return params
                }
            }
            ApiRequest.queue(requireContext()).add(registerRequest1)
            registerRequest1.setRetryPolicy(object : DefaultRetryPolicy() {})
        } catch (e: Exception) {
        }
    }

    /**
     * Sets up the carousel adapter, the auto-advance timer and the dot indicators; it must run
     * after viewPager and the dot views are bound in onCreateView.
     */
    private fun pagerload() {
        // The adapter is only created while the fragment has an activity; otherwise the pager gets
        // a null adapter.
        myCustomPagerAdapter = activity?.let { MyCustomPagerAdapter(it, images) }
        viewPager?.adapter = myCustomPagerAdapter
        // The Handler is made on the thread running onCreateView, the main thread, so posted work
        // can touch the ViewPager.
        val handler = Handler()
        // Each run shows currentPage and then increments it: ticks show 0,1,2,3,4,5, then the 6
        // check resets the counter and the seventh tick shows 0 again.
        val Update = Runnable {
            if (currentPage == 6) {
                currentPage = 0
            }
            if (viewPager != null) {
                viewPager!!.setCurrentItem(currentPage++, true)
            }
        }
        // Timer runs its tasks on its own background thread, which must not change views directly;
        // the task below therefore only posts Update to the main-thread handler.
        timer = Timer() // This will create a new Thread
        // Posts the page advance to the main thread on each tick
        val pager = object : TimerTask() {
            override fun run() {
                handler.post(Update)
            }
        }
        // The first tick fires after 500 ms and later ticks every 2000 ms, so one full cycle of
        // six pages takes 12 seconds.
        timer!!.schedule(pager, DELAY_MS, PERIOD_MS) // delay
        // Starts with the first dot filled to match page 0 before any page change has fired.
        dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
        dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        // The listener only redraws dots and never writes currentPage, so after a manual swipe the
        // timer carries on from its own counter rather than from the swiped page.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // Fills the dot whose number is position + 1 and rings the other five; positions
            // outside 0..5 leave the dots unchanged.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 1) {
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                // Position 2 fills the third dot.
                if (position == 2) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                // Position 3 fills the fourth dot.
                if (position == 3) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                // Position 4 fills the fifth dot.
                if (position == 4) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                // Position 5, the last slide, fills the sixth dot.
                if (position == 5) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                }
            }
            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

}
