// Stand-in for the app's backend server (https://api.backend.example/api/), which can't be had here.
// A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) doing the work of every endpoint the app
// calls: it issues and checks OTPs, issues tokens, serves plans, runs a payment through initiate -> status
// (a link or share payment gets a page under /pay/),
// hands out upload links that accept the PUT, and keeps feedback, GrowthBook requests and device records.
// Bodies are read and written with the app's own models (com.alvavia.student.models) through Moshi.
// Start: BackendStandIn.start() (sets the system property backend.url, which points the app at it), or
// run backend.BackendStandIn's main (prints the base URL; -Dbackend.port picks the port).
package backend

import com.alvavia.student.models.ApiErrorModel
import com.alvavia.student.models.ApiResponseModel
import com.alvavia.student.models.ErrorVideoUrls
import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.models.GenerateUploadUrlDataModel
import com.alvavia.student.models.GenerateUploadUrlRequestModel
import com.alvavia.student.models.GrowthBookDataModel
import com.alvavia.student.models.GrowthBookRequestModel
import com.alvavia.student.models.LoginApiModel
import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.models.OnboardingLangModel
import com.alvavia.student.models.PaymentInitDataModel
import com.alvavia.student.models.PaymentPlanDataModel
import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.models.PaymentStatusDataModel
import com.alvavia.student.models.ResendOTPRequestModel
import com.alvavia.student.models.VerifyApiRequestModel
import com.alvavia.student.models.VerifyApiResponseModel
import com.alvavia.student.models.VerifyTrueCallerApiRequestModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class BackendStandIn private constructor(port: Int) {
    class Received(val headers: Map<String, String>, val body: Map<String, Any?>)
    class User(val uuid: String, val contact: String, var name: String, val token: String)
    class Payment(val merchantSubsId: String, val userUuid: String, val planId: Int, val amount: Int, var paid: Boolean = false)
    private class HttpError(val code: Int, message: String) : Exception(message)

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val base: String get() = "http://127.0.0.1:${server.address.port}"
    /** The app's base URL for this server (what ServiceFactory's "https://api.backend.example/api/" stands for). */
    val url: String get() = "$base/api/"

    val otps = ConcurrentHashMap<String, String>()            // contact -> current OTP
    val sms = ConcurrentHashMap<String, MutableList<String>>() // contact -> SMS texts "sent" to it
    val users = ConcurrentHashMap<String, User>()             // contact -> user
    val truecallerGrants = ConcurrentHashMap<String, String>() // authorization code -> phone number
    /** Keys users/verify/truecaller leaves out of its user data (a login answer may come without contact_info). */
    val truecallerLeavesOut = ConcurrentHashMap.newKeySet<String>()
    val plans = ConcurrentHashMap<Int, PaymentPlanDataModel>()
    val payments = ConcurrentHashMap<String, Payment>()
    val uploads = ConcurrentHashMap<String, ByteArray>()       // upload path -> bytes PUT there
    val issuedUploads = ConcurrentHashMap.newKeySet<String>()
    val growthbook = CopyOnWriteArrayList<Received>()
    val initiations = CopyOnWriteArrayList<Received>()
    val feedback = CopyOnWriteArrayList<Received>()
    val registrations = CopyOnWriteArrayList<Received>()
    val attributions = CopyOnWriteArrayList<Received>()
    /** Values served by users/growthbook, by variable name. */
    val growthbookValues = ConcurrentHashMap<String, String>(mapOf("onboarding_lang" to "en"))

    init {
        plans[1] = PaymentPlanDataModel(1, "monthly", "Monthly plan", 30, 999, 499, 50, 1, 7,
            mapOf("com.phonepe.app" to ErrorVideoUrls("$base/media/failed_en.mp4", "$base/media/failed_hi.mp4")), null)
        plans[2] = PaymentPlanDataModel(2, "yearly", "Yearly plan", 365, 9999, 3999, 60, 1, 7, null, null)
        server.executor = Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
        server.createContext("/") { ex ->
            try {
                route(ex)
            } catch (e: HttpError) {
                answer(ex, e.code, ApiResponseModel(false, ApiErrorModel(e.message ?: "")))
            } catch (e: Exception) {
                answer(ex, 400, ApiResponseModel(false, ApiErrorModel(e.message ?: e.toString())))
            } finally {
                ex.close()
            }
        }
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val method = ex.requestMethod
        val bytes = ex.requestBody.readBytes()
        val text = String(bytes, Charsets.UTF_8)
        when {
            method == "PUT" && path.startsWith("/upload/") -> {
                if (path !in issuedUploads) throw HttpError(403, "Unknown upload link")
                uploads[path] = bytes
                ex.sendResponseHeaders(200, -1)
            }
            method == "GET" && path == "/sms" -> {
                val to = query(ex)["to"] ?: throw HttpError(400, "to is required")
                val body = (sms[to]?.lastOrNull() ?: "").toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body)
            }
            method == "GET" && path.startsWith("/pay/") -> { // the page a payment link (link / share) opens
                val payment = payments[path.removePrefix("/pay/")] ?: throw HttpError(404, "Payment not found")
                val body = "<html><body>Payment ${payment.merchantSubsId}: ₹${payment.amount}, ${if (payment.paid) "paid" else "unpaid"}</body></html>".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body)
            }
            method == "POST" && path == "/api/users/login" -> {
                val req = read(text, LoginRequestModel::class.java)
                val contact = checkContact(req.contactInfo)
                issueOtp(contact)
                answer(ex, 200, LoginApiModel(true))
            }
            method == "POST" && path == "/api/users/resend" -> {
                val req = read(text, ResendOTPRequestModel::class.java)
                val contact = checkContact(req.contactInfo)
                if (!otps.containsKey(contact)) throw HttpError(400, "Request an OTP first")
                issueOtp(contact)
                answer(ex, 200, ApiResponseModel(true, true))
            }
            method == "POST" && path == "/api/users/verify" -> {
                val req = read(text, VerifyApiRequestModel::class.java)
                val contact = checkContact(req.contactInfo)
                val otp = otps[contact] ?: throw HttpError(400, "Request an OTP first")
                if (req.code != otp) throw HttpError(401, "Invalid OTP")
                otps.remove(contact)
                answer(ex, 200, ApiResponseModel(true, userData(contact)))
            }
            method == "POST" && path == "/api/users/verify/truecaller" -> {
                val req = read(text, VerifyTrueCallerApiRequestModel::class.java)
                // PKCE: a code_verifier is 43 to 128 unreserved characters
                if (!req.codeVerifier.matches(Regex("[A-Za-z0-9._~-]{43,128}"))) throw HttpError(400, "Invalid code_verifier")
                // Only the form of code_verifier is checked here, so any well-formed verifier
                // passes with a live authorization code. Under PKCE the authorization server also
                // checks the verifier against the code_challenge from the app's authorization
                // request, which this stub does not do.
                val phone = truecallerGrants.remove(req.authorizationCode) ?: throw HttpError(401, "Invalid authorization_code")
                val data = moshi.adapter(VerifyApiResponseModel::class.java).toJsonValue(userData(phone)) as Map<*, *>
                answer(ex, 200, ApiResponseModel(true, data.filterKeys { it !in truecallerLeavesOut }))
            }
            method == "GET" && path.startsWith("/api/subscription/plan/") -> {
                val id = path.removePrefix("/api/subscription/plan/").toIntOrNull() ?: throw HttpError(400, "Invalid plan id")
                answer(ex, 200, ApiResponseModel(true, plans[id] ?: throw HttpError(404, "Plan not found")))
            }
            method == "POST" && path == "/api/subscription/v1/initiate" -> {
                val user = authorized(ex)
                val req = read(text, PaymentRequestModel::class.java)
                initiations.add(Received(headers(ex), moshi.adapter<Map<String, Any?>>(mapType).fromJson(text)!!))
                val plan = plans[req.planId] ?: throw HttpError(404, "Plan not found")
                val id = "sub_" + UUID.randomUUID().toString().replace("-", "").take(14)
                val orderId = "order_" + UUID.randomUUID().toString().replace("-", "").take(14)
                payments[id] = Payment(id, user.uuid, plan.id, plan.authAmount)
                val upi = if (req.paymentType == "link" || req.paymentType == "share") "$base/pay/$id"
                    else "upi://mandate?pa=merchant@upi&pn=Student&am=${plan.discountedPrice}&tr=$orderId&mn=${plan.title.replace(" ", "%20")}"
                answer(ex, 200, ApiResponseModel(true, PaymentInitDataModel(plan.authAmount, orderId, id, id,
                    "cust_" + user.uuid.take(8), upi, if (req.paymentType == "app") "phonepe" else "rzp")))
            }
            method == "GET" && path == "/api/subscription/status" -> {
                val q = query(ex)
                val payment = payments[q["merchant_subs_id"] ?: ""] ?: throw HttpError(404, "Payment not found")
                val status = if (payment.paid) "ACTIVE" else "PENDING"
                answer(ex, 200, ApiResponseModel(true, PaymentStatusDataModel(
                    if (q["with_success"] == "true") payment.paid else null, status)))
            }
            method == "POST" && path == "/api/users/upload-url" -> {
                val req = read(text, GenerateUploadUrlRequestModel::class.java)
                if (req.name.isBlank() || req.targetExt.isBlank()) throw HttpError(400, "name and target_ext are required")
                val uploadPath = "/upload/${req.targetType}/${req.useCase}/${UUID.randomUUID()}/${req.name}.${req.targetExt}"
                issuedUploads.add(uploadPath)
                answer(ex, 200, ApiResponseModel(true, GenerateUploadUrlDataModel("$base$uploadPath?sig=${token()}")))
            }
            method == "POST" && path == "/api/users/growthbook" -> {
                val req = read(text, GrowthBookRequestModel::class.java)
                growthbook.add(Received(headers(ex), moshi.adapter<Map<String, Any?>>(mapType).fromJson(text)!!))
                val lang = if ("onboarding_lang" in req.variables) growthbookValues["onboarding_lang"]?.let { OnboardingLangModel(it) } else null
                answer(ex, 200, ApiResponseModel(true, GrowthBookDataModel(lang)))
            }
            method == "POST" && path == "/api/users/feedback/class" -> {
                val req = read(text, FeedbackRequestModel::class.java)
                if (req.flow.isBlank() || req.feedbackOption.isBlank()) throw HttpError(400, "flow and feedback_option are required")
                feedback.add(Received(headers(ex), moshi.adapter<Map<String, Any?>>(mapType).fromJson(text)!!))
                answer(ex, 200, ApiResponseModel(true, true))
            }
            method == "POST" && (path == "/api/device/registration" || path == "/api/device/attribution") -> {
                if (path.endsWith("registration")) authorized(ex) // a device is registered for a signed-in user
                val body = moshi.adapter<Map<String, Any?>>(mapType).fromJson(text) ?: throw HttpError(400, "Empty body")
                (if (path.endsWith("registration")) registrations else attributions).add(Received(headers(ex), body))
                answer(ex, 200, ApiResponseModel(true, true))
            }
            else -> throw HttpError(404, "No route for $method $path")
        }
    }

    private fun checkContact(contact: String): String {
        if (!contact.matches(Regex("\\d{10}"))) throw HttpError(400, "Enter a valid 10 digit phone number")
        return contact
    }

    private fun issueOtp(contact: String) {
        val otp = String.format("%04d", random.nextInt(10000))
        otps[contact] = otp
        sms.getOrPut(contact) { CopyOnWriteArrayList() }.add("<#> $otp is your OTP to log in.")
        println("backend stand-in: SMS to $contact: $otp is your OTP")
    }

    private fun userData(contact: String): VerifyApiResponseModel {
        val user = users.getOrPut(contact) { User(UUID.randomUUID().toString(), contact, "", token()) }
        return VerifyApiResponseModel(user.uuid, user.contact, user.token, user.name, null)
    }

    private fun authorized(ex: HttpExchange): User {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return users.values.firstOrNull { it.token == token } ?: throw HttpError(401, "Unauthorized")
    }

    private fun token(): String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun headers(ex: HttpExchange) = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }

    private fun query(ex: HttpExchange): Map<String, String> = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun <T> read(text: String, type: Class<T>): T = moshi.adapter(type).fromJson(text) ?: throw HttpError(400, "Empty body")

    private fun answer(ex: HttpExchange, code: Int, body: ApiResponseModel<*>) = answer(ex, code, moshi.adapter<ApiResponseModel<*>>(Types.newParameterizedType(ApiResponseModel::class.java, Any::class.java)).toJson(body))
    private fun answer(ex: HttpExchange, code: Int, body: LoginApiModel) = answer(ex, code, moshi.adapter(LoginApiModel::class.java).toJson(body))
    private fun answer(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** The OTP last sent to contact, as the SMS brings it (also readable at GET /sms?to=contact). */
    fun otpFor(contact: String): String? = otps[contact]
    /** What Truecaller's consent screen gives the app: an authorization code for phone. */
    fun grantTruecaller(phone: String): String = token().also { truecallerGrants[it] = phone }
    /** Marks a payment paid, as the payment gateway's webhook would. */
    fun markPaid(merchantSubsId: String) { payments.getValue(merchantSubsId).paid = true }

    fun stop() = server.stop(0)

    companion object {
        @JvmStatic @JvmOverloads
        fun start(port: Int = 0): BackendStandIn = BackendStandIn(port).also {
            it.server.start()
            System.setProperty("backend.url", it.url)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(Integer.getInteger("backend.port", 8080))
            println("backend stand-in listening on ${server.url}")
        }
    }
}
