/*
 * Declares, as a Retrofit service interface, the remote calls the app makes to its school back
 * end. Almost every method targets RPCHandler.php relative to the base URL of the Retrofit
 * instance. The server routine is named in data[method], and data[id] carries the program or user
 * id. Arguments go in the query string, the form body or multipart parts under data[params] keys.
 * Responses are deserialized into envelope types such as ApiResult, ApiEnvelope, ResultVA,
 * HWResult or ResultEnvelope, or are returned as a raw ResponseBody. Each method only builds an
 * unexecuted Call, which the caller must execute or enqueue once. The interface keeps no state
 * apart from the implicitly static serviceUrl constant.
 */
package com.selmetec.dls.features;

import app.api.ApiEnvelope;
import app.api.ApiResult;
import app.api.FileUploadResponse;
import attendance.courses.Attendance;
import app.loan.BorrowedBook;
import app.certification.CourseCertResponse;
import app.certification.CourseCertification;
import app.certification.ProgramCertResponse;
import app.certification.ProgramCertification;
import app.competencies.CompetentCourse;
import app.competencies.CompetentModule;
import app.course.extend.ActivateCourseResponse;
import app.course.extend.CoursePaymentResponse;
import app.course.extend.ExtendPaymentData;
import app.course.extend.PauseCourseResponse;
import app.document.Document;
import app.dradetra.DutyNote;
import app.exam.model.response.ExaminationsWrapper;
import app.exam.model.response.ExamsAndPoints;
import app.exam.model.response.ExamsWithRecognized;
import app.exam.model.response.ExamsWrapper;
import app.exam.model.response.ResultWrapper;
import app.exam.model.response.ScheduleWrapper;
import app.faq.Faq;
import app.faq.FaqCourse;
import app.push.FcmTokenRequest;
import app.finance.model.BillResponse;
import app.finance.model.TransactionsInfo;
import app.finance.pin.FinancePin;
import app.model.parcel.Book;
import app.model.parcel.NamedItem;
import app.listing.Listing;
import app.listing.ListingStatus;
import app.model.material.Category;
import app.notes.Note;
import app.notes.NoteCourse;
import app.obligation.RemainingObligation;
import app.payment.PaymentUrl;
import app.personalrecord.ProfilePhoto;
import app.schedule.ScheduleCourse;
import app.schedule.ScheduleStatistic;
import app.attendance2.SchoolAttendanceWrapper;
import app.statistics4.StatisticsData;
import app.statistics4.StatisticsResponse;
import app.statistics2.Statistics;
import app.statistics2.StatisticsCourse;
import app.success.SuccessCourse;
import app.success.SuccessModule;
import app.video.download.VideoFile;
import app.exam.model.Course;
import app.exam.model.WatchRecord;

import com.selmetec.dls.features.homework.Attachment;
import com.selmetec.dls.features.homework.Homework;
import com.selmetec.dls.features.homework.HomeworkComment;
import com.selmetec.dls.features.homework.wrappers.HWResult;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Most methods share one query layout: two data[licence][] values are sent in parameter order,
 * licence first and then the operating system, so PHP receives them as a two-element array.
 * Keeping that argument order at call sites matters because both are Strings and a swap still
 * compiles. serviceUrl is the first 46 characters of its literal, so changing the literal also
 * means checking that cut point.
 */
public interface WebApi {

    // Base URL of the service, without the RPC handler file name.
    String serviceUrl = "https://www.campushost.example/school/service/RPCHandler.php".substring(0, 46);

    /**
     * Username and password go into the form body as two data[params][] entries, username first,
     * while routing data stays in the query string. Swapping the two String arguments compiles but
     * sends them in reverse positional order.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<app.login.data.UserInfo>> login(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Field("data[params][]") String userName,
            @Field("data[params][]") String password
    );

    /**
     * Every value is in the query string and there is no data[params] entry, so the request
     * carries only the method name and the caller's identity.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ProgramCertification>> getProgramCertification(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * courseHistoryId is the only data[params][] element, so the server reads it as the first
     * positional parameter.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<CourseCertification>> getCourseCertification(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][]") int courseHistoryId
    );

    /**
     * Routing stays in the query string, while the course history id, language code and address go
     * into the body as plain form fields without the data[...] prefix. Retrofit leaves a null
     * address out of the body.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<CourseCertResponse>> requestCertificateForCourse(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Field("IDIstorijaKurs") int courseHistoryId,
            @Field("lang") int lang,
            @Field("address") String address
    );

    /**
     * Unlike the course certificate request, this is a GET, and the language code is sent under
     * the named key data[params][lang] rather than as a positional entry.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ProgramCertResponse>> requestCertificateForProgram(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][lang]") int lang);

    /**
     * Shares its FinancePin result type with financePinLogin, so the caller can read the PIN state
     * and the login response through one model.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<FinancePin>> financePin(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * appId is sent as the form field login. The PIN is a String, so leading zeros survive
     * encoding; for example, "0042" goes out as typed rather than as 42.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<FinancePin>> financePinLogin(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Field("login") int appId,
            @Field("pin") String pin
    );

    /**
     * Returns an ApiEnvelope rather than an ApiResult, so callers unwrap a different envelope type
     * here and in the other exam listings that follow.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<ExaminationsWrapper>> examSchedule(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * The raw ResponseBody is handed back unparsed, so the caller does the decoding and must close
     * or fully read the body to release the connection.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> featuredLiveClasses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Fetches the exams open for registration. The caller's selection from this list is submitted
     * through registerExams.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<app.exam.model.response.ExamResponse>> registrationExams(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * The whole selection travels as one pre-serialized form field, prijavljeniIspiti, whose
     * format the caller builds. The response is a bare ResultWrapper with no ApiResult or
     * ApiEnvelope around it.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResultWrapper> registerExams(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Field("prijavljeniIspiti") String data
    );

    /**
     * Like the other exam listings, this takes only the routing values and returns its data inside
     * an ApiEnvelope.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<ExamsAndPoints>> examPoints(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Same request shape as examSchedule; only the server method string and the ScheduleWrapper
     * result type differ.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<ScheduleWrapper>> examinationSchedule(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Passed exams come back as ExamsWithRecognized, while failedExams below uses the plainer
     * ExamsWrapper, so the two listings are parsed into different models.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<ExamsWithRecognized>> passedExams(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Failed exams use the same request layout as passedExams and differ only in the wrapper type.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<ExamsWrapper>> failedExams(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * type is sent as the vrsta key of the first params object. The result is an ArrayList inside
     * ApiResult.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<ScheduleCourse>>> scheduleCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][vrsta]") int type
    );

    /**
     * Reads the listing state. A listing is requested by posting a service uid through
     * sendListing, which returns a ListingStatus.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<Listing>> getListing(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * There is no query string: every value, including any routing data, goes in the body, which
     * the Retrofit instance's converter serializes from FcmTokenRequest.
     */
    @POST("RPCHandler.php")
    Call<ResponseBody> sendFcmToken(
            @Body FcmTokenRequest tokenRequest
    );

    /**
     * The running course id is posted as the form field idiskrs, and routing stays in the query
     * string.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<PauseCourseResponse>> pauseCourse(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Field("idiskrs") int runningCourseId
    );

    /**
     * Sends the running course id under data[params][0][id]. extendCoursePay uses the same key and
     * result type and adds more values to the same params object.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<CoursePaymentResponse>> extendCourse(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][id]") int runningCourseId
    );

    /**
     * All three values are indexed 0, so the server receives id, ordinal and courseName as one
     * object. Retrofit URL-encodes courseName, so spaces or non-ASCII letters are safe in the
     * query.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<CoursePaymentResponse>> extendCoursePay(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][id]") int runningCourseId,
            @Query("data[params][0][ordinal]") int ordinal,
            @Query("data[params][0][courseName]") String courseName
    );

    /**
     * The running course id goes under key ik and the String result under key datum, both in
     * params object 0. The string's format is whatever the caller supplies; it is sent unchanged
     * apart from URL encoding.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ActivateCourseResponse>> activateCourse(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][ik]") int runningCourseId,
            @Query("data[params][0][datum]") String result
    );

    /**
     * Takes only routing values and returns the payment details used when extending a course.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ExtendPaymentData>> getExtendPaymentData(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Returns grade statistics wrapped in ApiResult, using a model from another package than the
     * one getGrades uses.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<selnovex.GradesStatisticsWrapper>> getGradesStatistics(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Same request shape as getGradesStatistics; the result is a collection wrapper of grade
     * entries.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<app.grades.model.GradesInfoCollectionWrapper>> getGrades(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    @GET("RPCHandler.php")
    @Streaming
    Call<ResponseBody> downloadDocument(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][]") int unitId
    );

    /**
     * Playlist calls return a ResultVA envelope. Here licence1 fills the second data[licence][]
     * slot, which other methods call operatingSystem.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<List<Course>>> telleZoPlaylists(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Playlist id, selection id and search text share params object 0. A null searchString is left
     * out of the query by Retrofit instead of being sent as an empty value.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<List<WatchRecord>>> telleZoVideoSessions(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][idPlayList]") int playListId,
            @Query("data[params][0][cmbIzbor]") int selectionId,
            @Query("data[params][0][search]") String searchString
    );

    /**
     * The int argument is sent as idPlayList whatever its Java name, and the Integer in the result
     * is the server's reply value.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<Integer>> deletePlaylist(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][idPlayList]") int idVideo
    );

    /**
     * Sends the playlist id and the live class session id together in params object 0.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<Integer>> removeVideoFromPlaylist(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][idPlayList]") int idVideo,
            @Query("data[params][0][IdLiveClassSesija]") int idLiveClass
    );

    /**
     * Unlike deletePlaylist and removeVideoFromPlaylist, the playlist value here is a String, so
     * its exact format is up to the caller and is sent as given.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<Integer>> addVideoToPlaylists(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][idPlayList]") String idVideo,
            @Query("data[params][0][IdLiveClassSesija]") int idLiveClass
    );

    /**
     * The String argument is sent as naziv in params object 0, whatever its Java name.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<Integer>> createPlaylist(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][naziv]") String idVideo
    );

    /**
     * Both data[licence][] values are left out, so only the method, the id and the username (as
     * data[params][0]) reach the server.
     */
    @GET("RPCHandler.php")
    Call<ResultVA<Integer>> resetPassword(
            @Query("data[method]") String method,
            @Query("data[id]") int id,
            @Query("data[params][0]") String username
    );

    /**
     * Returns per-course statistics as an ArrayList; statisticsTotal below returns the aggregate
     * Statistics object for the same identity.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<StatisticsCourse>>> statisticsCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Same request as statisticsCourses; only the method string and the single-object result
     * differ.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<Statistics>> statisticsTotal(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Lists courses for the success view. A course history id taken from it is what successModules
     * expects.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<SuccessCourse>>> successCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Sends the course history id under IDIstorijaKurs in params object 0 to fetch that course's
     * modules.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<SuccessModule>>> successModules(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDIstorijaKurs]") int IDIstorijaKurs
    );

    /**
     * Lists the courses that notes are grouped under. Each entry's id feeds the notes call below.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<NoteCourse>>> noteCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Sends the course id as ID in params object 0 and returns that course's notes.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<Note>>> notes(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][ID]") int id
    );

    /**
     * Deletion is a GET that returns the raw body. The caller must close that body, and any
     * success signal has to be read from it.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> deleteNote(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][ID]") int id
    );

    /**
     * Lists courses that have FAQ entries, and faq below fetches the entries for one of them.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<FaqCourse>>> faqCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * The argument named IDPredmet is sent under the key IDKurs.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<Faq>>> faq(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDKurs]") int IDPredmet
    );

    /**
     * Takes only routing values and returns the borrowed books as a List inside ApiResult.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<List<BorrowedBook>>> getBorrowedBooks(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Same request shape as getBorrowedBooks, returning document entries.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<List<Document>>> getDocuments(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Course material comes back as a raw body that the caller parses, and unlike the typed calls,
     * closing it is the caller's job.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> getCourseMaterial(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Same as getCourseMaterial, but limited to one course by its uidKursa string in params object
     * 0.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> getMaterialForCourse(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][uidKursa]") String uidKursa
    );

    // media
    @GET
    Call<ResponseBody> downloadFile(
            @Url String url
    );

    @GET
    @Headers("Authorizationlkt: YOUR_VIDEO_AUTH_TOKEN")
    Call<ResponseBody> downloadVideoFile(
            @Url String url
    );

    /**
     * An absolute URL template ignores the base URL. Retrofit URL-encodes tag and name into the
     * path, so a file name with spaces or slashes is escaped rather than splitting the path, and a
     * null Referer is left out of the request.
     */
    @GET("https://v2.materials.example/{tag}/services/materijaliSaPredavanja/getFile/{name}")
    @Streaming
    Call<ResponseBody> materialFile(
            @Header("Referer") String referer,
            @Path("tag") String programTag,
            @Path("name") String fileName
    );

    /**
     * The date is split into three ints and sent exactly as given. A zero-based month such as
     * Calendar.MONTH would therefore reach the server one lower than a one-based month: March
     * would go as 2, not 3.
     */
    @GET("RPCHandler.php")
    Call<app.api.ResultEnvelope> timetable(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][godina]") int year,
            @Query("data[params][0][mesec]") int month,
            @Query("data[params][0][dan]") int day
    );

    /**
     * Uses the same ResultEnvelope as timetable and filters by the teacher uid and the location
     * uid in params object 0. A null uid drops that key.
     */
    @GET("RPCHandler.php")
    Call<app.api.ResultEnvelope> timetableImages(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][uidPredavaca]") String teacherUid,
            @Query("data[params][0][uidLokacije]") String locationUid
    );

    /**
     * Fetches one homework by its UID inside the HWResult envelope that the other homework calls
     * also use.
     */
    @GET("RPCHandler.php")
    Call<HWResult<Homework>> homework(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][UID]") String uid
    );

    /**
     * The period string is sent as given in params object 0, and the list of homework comes back
     * in HWResult.
     */
    @GET("RPCHandler.php")
    Call<HWResult<List<Homework>>> homeworkList(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][period]") String period
    );

    /**
     * The note text travels in the query string, so it is URL-encoded and limited by URL length.
     * updateNote below posts its text in the body instead.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> addNote(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDJedinica]") int IDJedinica,
            @Query("data[params][0][Note]") String note
    );

    /**
     * Course and note ids go in the query string, and the edited text goes in the form field
     * txtNotes.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResponseBody> updateNote(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDKurs]") int IDKurs,
            @Query("data[params][0][NotesID]") int NotesID,
            @Field("txtNotes") String txtNotes
    );

    /**
     * Carries only multipart parts and no query string. Each part must be built by the caller with
     * its own form name, and the parts are written in parameter order.
     */
    @Multipart
    @POST("RPCHandler.php")
    Call<ResponseBody> draviNexPostUploadFile(
            @Part MultipartBody.Part asdf,
            @Part MultipartBody.Part name,
            @Part MultipartBody.Part size,
            @Part MultipartBody.Part tmp_name,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part error

    );

    /**
     * The token and id travel as multipart parts rather than data[...] query values. The six-part
     * layout is the same as in taskUploadFile and the profile photo upload.
     */
    @Multipart
    @POST("RPCHandler.php")
    Call<ApiResult<FileUploadResponse>> assignmentUploadFile(
            @Part MultipartBody.Part api_token,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part name,
            @Part MultipartBody.Part size,
            @Part MultipartBody.Part tmp_name,
            @Part MultipartBody.Part type
    );

    /**
     * Signature and result type match assignmentUploadFile, so the two requests differ only in the
     * values the caller puts into the parts.
     */
    @Multipart
    @POST("RPCHandler.php")
    Call<ApiResult<FileUploadResponse>> taskUploadFile(
            @Part MultipartBody.Part api_token,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part name,
            @Part MultipartBody.Part size,
            @Part MultipartBody.Part tmp_name,
            @Part MultipartBody.Part type
    );

    /**
     * The result type is Object, so the caller receives whatever untyped value the configured
     * converter produces and must cast or inspect it. Task and file uids are both sent in params
     * object 0.
     */
    @GET("RPCHandler.php")
    Call<Object> removeUpload(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int id,
            @Query("data[params][0][UIDZ]") String UIDZ,
            @Query("data[params][0][UIDF]") String UIDF
    );

    /**
     * Routing and the task uid go in the query string, and the single files part, built by the
     * caller with its name and filename, forms the multipart body.
     */
    @Multipart
    @POST("RPCHandler.php")
    Call<HWResult<Attachment>> uploadFile(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][UIDZ]") String uidZadatka,
            @Part MultipartBody.Part files
    );

    /**
     * The task uid and option go in the query string, and the answer text goes in the form body,
     * so long answers avoid URL length limits.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<Object> uploadAnswer(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][UID]") String uid,
            @Query("data[params][0][option]") String option,
            @Field("answer") String answer
    );

    /**
     * Overloaded with the method below. This version sends only the comment part, and Retrofit
     * treats the two as separate methods chosen by argument count.
     */
    @Multipart
    @POST("RPCHandler.php")
    Call<HWResult<HomeworkComment>> addComment(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][UIDZ]") String uidZadatka,
            @Part MultipartBody.Part comment
    );

    /**
     * Same as the overload above, plus a files part. Both parts are written in parameter order,
     * comment first.
     */
    @Multipart
    @POST("RPCHandler.php")
    Call<HWResult<HomeworkComment>> addComment(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][UIDZ]") String uidZadatka,
            @Part MultipartBody.Part comment,
            @Part MultipartBody.Part files
    );

    /**
     * An absolute URL overrides the base URL, so this call goes to a different host than the
     * relative calls. The list elements come back untyped as Object.
     */
    @GET("http://devhost.example/school/service/RPCHandler.php")
    Call<ApiResult<List<Object>>> dradeTra(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * The timestamp and each map entry are added as form fields. Retrofit throws
     * IllegalArgumentException if the map is null or holds a null key or value, so the caller must
     * fill it fully.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<List<DutyNote>>> loadDutyNotes(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDIstorijaKurs]") int IDIstorijaKurs,
            @Field("timestamp") long timestamp,
            @FieldMap HashMap<String, Integer> params
    );

    /**
     * Extends the loadDutyNotes request with the note text and its id. The same null rules apply
     * to the FieldMap entries.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResponseBody> saveDutyNote(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDIstorijaKurs]") int IDIstorijaKurs,
            @Field("timestamp") long timestamp,
            @Field("beleska") String noteText,
            @Field("IDBeleska") int IDBeleska,
            @FieldMap HashMap<String, Integer> params
    );

    /**
     * Only the note id is posted, and the course history id stays in the query string like in the
     * other duty-note calls.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResponseBody> deleteDutyNote(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDIstorijaKurs]") int IDIstorijaKurs,
            @Field("IDBeleska") int IDBeleska
    );

    /**
     * Apart from the query routing, the body is built solely from the map of Long values, so an
     * empty map sends an empty form.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResponseBody> changePlannedDate(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDIstorijaKurs]") int IDIstorijaKurs,
            @FieldMap HashMap<String, Long> params
    );

    /**
     * Returns the material links as a single String inside ApiResult, and the caller parses its
     * contents.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<String>> materialLinks(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Returns a Boolean flag in ApiResult. The call takes the same routing values as
     * materialLinks.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<Boolean>> isMaterialLinksActive(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * The file id is the only positional data[params][] entry, and the file's details come back as
     * a FileInfo model.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<app.model.material.FileInfo>> linkForRepositoryFile(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][]") int fileId
    );

    /**
     * Like materialLinks, this returns a bare String in ApiResult, leaving its interpretation to
     * the caller.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<String>> medalOfHonor(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    // Profile photo upload
    @Multipart
    @POST("RPCHandler.php")
    Call<ApiResult<ProfilePhoto>> uploadProfilePhoto(
            @Part MultipartBody.Part api_token,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part name,
            @Part MultipartBody.Part size,
            @Part MultipartBody.Part tmp_name,
            @Part MultipartBody.Part type
    );

    /**
     * Takes only routing values and returns the thesis data in ApiResult.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<app.exams.ui.ThesisResponse>> thesis(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * The empty brackets in data[params][][token] make PHP append the token as a new params
     * element.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<app.prevention.ViolencePreventionItem>> getViolencePrevention(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int id,
            @Query("data[params][][token]") String token
    );

    /**
     * numberOfDays is sent as numberofDays in params object 0, for example 30 to request the last
     * month's window.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<TransactionsInfo>> transactions(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][numberofDays]") int numberOfDays
    );

    /**
     * Sends the transaction identifier as the inid string in params object 0 and returns that
     * transaction's order items.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<app.finance.model.OrderItemsResponse>> transactionInfo(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][inid]") String params
    );

    /**
     * Book uid and location uid travel together in params object 0. The envelope carries a String
     * reply.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<String>> reserveBook(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][uidKnj]") String uidKnj,
            @Query("data[params][0][uidLok]") String uidLok
    );

    /**
     * Returns the library categories. Each category uid can be passed to libraryBooks.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<List<NamedItem>>> libraryCategories(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId
    );

    /**
     * Category uid and search term share params object 0. Either can be null, and Retrofit then
     * omits that key instead of sending an empty value.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<List<Book>>> libraryBooks(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][UIDKategorije]") String uidKategorije,
            @Query("data[params][0][pojam]") String pojam
    );

    /**
     * Sends the book id under id in params object 0 and returns the description as a String in
     * ApiEnvelope.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<String>> bookDescription(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String operatingSystem,
            @Query("data[id]") int programId,
            @Query("data[params][0][id]") int id
    );

    /**
     * Two positional data[params][] ints are sent in parameter order, licence2 first and
     * p_zaFakultete second, so swapping the arguments changes their meaning on the server.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<List<Category>>> repositories(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][]") int licence2,
            @Query("data[params][]") int p_zaFakultete
    );

    /**
     * The three attendance calls share this request shape and differ only in method string and
     * result type.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<SchoolAttendanceWrapper>> getSchoolAttendance(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Same request as getSchoolAttendance, returning an Attendance model.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<Attendance>> attendance(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Same request again, returning an AttendanceBa model.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<attendance.ba.AttendanceBa>> attendanceBa(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Logs a live session view by sending live_id in params object 0. The raw response body must
     * be closed by the caller.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> logWatchedSession(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int programId,
            @Query("data[params][0][live_id]") int liveId
    );

    /**
     * Unlike almost every other call here, all routing values go in the form body rather than the
     * query string, including the repeated data[licence][] pair.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResponseBody> logWatchedVideo(
            @Field("data[method]") String method,
            @Field("data[licence][]") String licence,
            @Field("data[licence][]") String licence1,
            @Field("data[id]") int programId,
            @Field("data[params][IDIE]") int idIe
    );

    /**
     * Sends the course history id in params object 0 and returns the competent modules of that
     * course.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<CompetentModule>>> competentModules(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int programId,
            @Query("data[params][0][IDIstorijaKurs]") int IDIstorijaKurs
    );

    /**
     * Returns the competent courses. Each entry's course history id feeds competentModules.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<CompetentCourse>>> competentCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int programId
    );

    /**
     * Reads the optional courses available for selection.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<app.optionalcourse.OptionalSelection>> optionalCoursesForSelection(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int programId
    );

    /**
     * The selected ids travel as a single String under data[params][][ids], and the response has
     * the same type as optionalCoursesForSelection, so the caller can refresh its view from it.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<app.optionalcourse.OptionalSelection>> saveOptionalCourses(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int programId,
            @Query("data[params][][ids]") String ids
    );

    /**
     * The service uid is posted as the form field uidService, and the listing status comes back in
     * ApiResult.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<ListingStatus>> sendListing(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Field("uidService") String uidUsluge
    );

    /**
     * Product name and price are posted as form fields. price is an int, so any fractional amount
     * has to be expressed in whole units before the call.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ApiResult<PaymentUrl>> getPaymentUrl(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Field("product_name") String name,
            @Field("price") int price
    );

    /**
     * Returns the combined statistics response, and the per-course data is fetched with
     * statisticsCourseNew.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<StatisticsResponse>> statisticsNew(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * The course history id is a String appended through data[params][][IstorijaKursID].
     */
    @GET("RPCHandler.php")
    Call<ApiResult<StatisticsData>> statisticsCourseNew(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][][IstorijaKursID]") String IstorijaKursID
    );

    /**
     * Takes only routing values and returns the remaining obligations as an ArrayList.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<RemainingObligation>>> remainingObligations(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Same request shape, returning one ScheduleStatistic object.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ScheduleStatistic>> scheduleStatistic(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Token, operating system and app name are sent under named params keys rather than positional
     * entries.
     */
    @GET("RPCHandler.php")
    Call<ResponseBody> sendTokenWithoutLogin(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][token]") String token,
            @Query("data[params][os]") String os,
            @Query("data[params][app]") String app
    );

    /**
     * Only one licence value is sent. The fields marked encoded = true go out exactly as given, so
     * the caller must percent-encode name, username, email and password itself, while the
     * notification flag and institution are encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("RPCHandler.php")
    Call<ResponseBody> registerUser(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[id]") int id,
            @Field(value = "data[params][0][Ime]", encoded = true) String name,
            @Field(value = "data[params][0][Prezime]", encoded = true) String lastname,
            @Field(value = "data[params][0][username]", encoded = true) String username,
            @Field(value = "data[params][0][Email]", encoded = true) String email,
            @Field(value = "data[params][0][Lozinka]", encoded = true) String lozinka,
            @Field("data[params][0][ZelimDaPrimamObavestenja]") int notifications,
            @Field("data[params][0][ustanova]") String ustanova
    );

    /**
     * Posts to an absolute portal URL, so the base URL is ignored. The session cookie goes in the
     * Cookie header, routing in the c, f, pk, blur and DeBug query values, and the history ids in
     * the form body.
     */
    @FormUrlEncoded
    @POST("https://www.campushost.example/school/portal/index.php")
    Call<ResponseBody> updateSpentTime(
            @Header("Cookie") String token,
            @Query("c") String c,
            @Query("f") String f,
            @Query("pk") String pk,
            @Query("blur") int blur,
            @Query("DeBug") String debug,
            @Field("p_vIstorijaKursID") int p_vIstorijaKursID,
            @Field("p_vIstorijaNastavnaJedinicaID") int p_vIstorijaNastavnaJedinicaID,
            @Field("p_vIstorijaElementID") String p_vIstorijaElementID,
            @Field("p_vIstorijaTaskID") String p_vIstorijaTaskID,
            @Field("p_vIstorijaAssignmentID") String p_vIstorijaAssignmentID
    );

    /**
     * The group id is a String in params object 0. The untyped result leaves parsing to the
     * caller.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<Object>> saveMessageGroups(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][IDGrupePoruka]") String IDGrupePoruka
    );

    /**
     * Returns the message groups as an untyped List of Object.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<List<Object>>> messageGroups(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id
    );

    /**
     * Returns bills in the ApiEnvelope format used by the other finance calls.
     */
    @GET("RPCHandler.php")
    Call<ApiEnvelope<BillResponse>> finances(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int programId
    );

    /**
     * The stream name is sent under stream_name in params object 0, and the unit's video files
     * come back as an ArrayList.
     */
    @GET("RPCHandler.php")
    Call<ApiResult<ArrayList<VideoFile>>> unitVideoFiles(
            @Query("data[method]") String method,
            @Query("data[licence][]") String licence,
            @Query("data[licence][]") String licence1,
            @Query("data[id]") int id,
            @Query("data[params][0][stream_name]") String params0stream_name
    );

    /**
     * Takes no arguments. The absolute URL, with its fixed query, overrides the base URL, and the
     * raw body is returned for the caller to read.
     */
    @GET("http://203.0.113.10:1935/redirect/?request=server")
    Call<ResponseBody> loadBalancingSyleZoIp();

}
