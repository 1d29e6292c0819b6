/*
 * Stand-in for the school's server, which can't be had here. It answers every call of the app's
 * GetDataService on 127.0.0.1 (okhttp's MockWebServer carries the HTTP), each answer computed from
 * the request and the sample data in school.json beside this file: look-ups by child and user id,
 * logout ending a user's session, a payment marking its months paid and adding a receipt.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class SchoolServer extends Dispatcher {
    /** The sample data; what the server changes, it changes here. */
    public final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            SchoolServer.class.getResourceAsStream("school.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private final MockWebServer server = new MockWebServer();
    private String form;

    /** Starts serving on 127.0.0.1 and points the app's base-URL setting at this server. */
    public void start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("school.base_url", server.url("/api/").toString());
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        form = request.getBody().readUtf8();
        String path = request.getPath();
        JsonObject answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getUserDetail": answer = userDetail(); break;
            case "logout": answer = logout(); break;
            case "checkUserStatus": answer = userStatus(); break;
            case "getDueFees": answer = dueFees(); break;
            case "getFeesMonthList": answer = monthList(); break;
            case "getStudentFees": answer = studentFees(); break;
            case "getSecretKey": answer = secretKey(); break;
            case "afterPayment": answer = afterPayment(); break;
            case "getNotification": answer = notifications(); break;
            default: return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    /** The values of a form field, in the order they were sent. */
    private List<String> fields(String name) {
        List<String> values = new ArrayList<>();
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private String field(String name) {
        List<String> values = fields(name);
        return values.isEmpty() ? "" : values.get(0);
    }

    private static JsonObject answer(String response, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response", response);
        answer.addProperty("msg", msg);
        return answer;
    }

    private JsonObject student() {
        return data.getAsJsonObject("students").getAsJsonObject(field("child_id"));
    }

    private JsonObject user() {
        return data.getAsJsonObject("users").getAsJsonObject(field("user_id"));
    }

    private static List<JsonObject> dueMonths(JsonObject student) {
        List<JsonObject> due = new ArrayList<>();
        for (JsonElement month : student.getAsJsonArray("months")) {
            if (!month.getAsJsonObject().has("paid")) {
                due.add(month.getAsJsonObject());
            }
        }
        return due;
    }

    private static int total(JsonObject month) {
        int total = 0;
        for (JsonElement fee : month.getAsJsonArray("fee_group")) {
            total += fee.getAsInt();
        }
        return total;
    }

    private JsonObject userDetail() {
        JsonObject student = student();
        if (student == null) {
            return answer("0", "Student not found");
        }
        JsonObject details = new JsonObject();
        for (String key : new String[]{"student_session_id", "firstname", "lastname", "image", "guardian_name", "guardian_pic"}) {
            details.add(key, student.get(key));
        }
        JsonObject answer = answer("1", "Success");
        answer.add("data", new JsonObject());
        answer.getAsJsonObject("data").add("student", details);
        return answer;
    }

    private JsonObject logout() {
        JsonObject user = user();
        if (user == null) {
            return answer("0", "User not found");
        }
        user.remove("token");
        return answer("1", "Logout successfully");
    }

    private JsonObject userStatus() {
        JsonObject user = user();
        if (user == null) {
            return answer("0", "User not found");
        }
        JsonObject status = new JsonObject();
        status.add("user_status", user.get("status"));
        if (user.has("token")) {
            status.add("access_data", new JsonObject());
            status.getAsJsonObject("access_data").add("user_token", user.get("token"));
        }
        JsonObject answer = answer("1", "Success");
        answer.add("data", status);
        return answer;
    }

    private JsonObject dueFees() {
        JsonObject student = student();
        if (student == null) {
            return answer("0", "Student not found");
        }
        JsonObject answer = answer("1", "Success");
        List<JsonObject> due = dueMonths(student);
        if (due.isEmpty()) {
            answer.add("fee_type_list", JsonNull.INSTANCE);
            return answer;
        }
        JsonArray months = new JsonArray();
        for (JsonObject month : due) {
            JsonObject item = new JsonObject();
            item.add("month_name", month.get("name"));
            item.addProperty("total_fee", total(month));
            item.add("fee_group", month.get("fee_group"));
            months.add(item);
        }
        answer.add("fee_type_list", student.get("fee_types"));
        answer.add("fee_month_list", months);
        return answer;
    }

    private JsonObject monthList() {
        JsonObject student = student();
        if (student == null) {
            return answer("0", "Student not found");
        }
        JsonArray months = new JsonArray();
        for (JsonObject month : dueMonths(student)) {
            JsonObject item = new JsonObject();
            item.add("id", month.get("id"));
            item.add("name", month.get("name"));
            months.add(item);
        }
        JsonObject answer = answer("1", "Success");
        answer.add("student_due_fee", student.get("previous_due"));
        answer.add("fee_month_list", months);
        return answer;
    }

    private JsonObject studentFees() {
        JsonObject student = student();
        if (student == null) {
            return answer("0", "Student not found");
        }
        JsonObject answer = answer("1", "Success");
        answer.add("data", new JsonObject());
        answer.getAsJsonObject("data").add("fee_data", student.get("receipts"));
        return answer;
    }

    private JsonObject secretKey() {
        JsonObject gateway = data.getAsJsonObject("gateway");
        if (gateway == null) {
            return answer("0", "Payment gateway not configured");
        }
        JsonObject answer = answer("1", "Success");
        answer.add("salt", gateway.get("salt"));
        answer.add("api_secret_key", gateway.get("api_secret_key"));
        return answer;
    }

    private JsonObject afterPayment() {
        JsonObject student = student();
        List<String> monthIds = fields("month_id[]");
        if (student == null || monthIds.isEmpty()) {
            return answer("0", "Payment not recorded");
        }
        int amount = 0;
        for (JsonObject month : dueMonths(student)) {
            if (monthIds.contains(month.get("id").getAsString())) {
                month.addProperty("paid", field("payment_id"));
                amount += total(month);
            }
        }
        JsonArray receipts = student.getAsJsonArray("receipts");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", String.valueOf(9001 + receipts.size()));
        receipt.addProperty("date", LocalDate.now().toString());
        receipt.addProperty("amount", String.valueOf(amount));
        receipt.addProperty("cancel_amount", "0");
        receipts.add(receipt);
        return answer("1", "Payment received");
    }

    private JsonObject notifications() {
        String id = field("id");
        String role = field("role");
        boolean known = role.equals("student") ? data.getAsJsonObject("students").has(id)
                : role.equals("parent") && data.getAsJsonObject("users").has(id);
        if (!known) {
            return answer("0", "No record found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement notification : data.getAsJsonArray("notifications")) {
            JsonObject item = notification.getAsJsonObject();
            if (item.get("role").getAsString().equals(role) && item.get("to").getAsString().equals(id)) {
                list.add(item);
            }
        }
        JsonObject answer = answer("1", "Success");
        answer.add("data", list);
        return answer;
    }
}
