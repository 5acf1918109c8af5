/*
 * Part of the clinic backend stand-in (see ClinicServer): the clinic's state in memory, seeded from
 * seed.json, and what each endpoint does with it. Replies carry ret 0 and msg when a request is
 * accepted, a non-zero ret and a msg saying why when it is refused.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Clinic {

    private final Map<String, String> info;
    private final List<Map<String, String>> patients;
    /** The verification code last sent to each phone. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Random random = new Random();

    Clinic() {
        Seed data;
        try (Reader in = new InputStreamReader(Clinic.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read backend/seed.json", e);
        }
        info = data.clinic;
        patients = data.patients;
    }

    private static class Seed {
        Map<String, String> clinic;
        List<Map<String, String>> patients;
    }

    /** What endpoint (the path after /chief/) answers to req; null when there is no such page. */
    synchronized Object handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getIdentityCode.php":
                return sendCode(req.get("DPhone"), "1".equals(req.get("Type")));
            case "regPatient.php":
                return register(req.get("patientPhone"), req.get("patientPwd"));
            case "patientLogin.php":
                return login(req.get("patientPhone"), req.get("patientPwd"), req.get("pushtoken"));
            case "findPwd.php":
                return resetPassword(req.get("phone"), req.get("newpasswd"));
            case "registerPat.php":
                return page(info.get("name") + "用户协议",
                        "<p>欢迎使用" + info.get("name") + "。注册即表示您同意本协议。</p>"
                                + "<p>您的个人信息和健康档案仅用于预约和诊疗服务。</p>"
                                + "<p>客服电话：" + info.get("phone") + "</p>");
            default:
                return null;
        }
    }

    /** The code last sent to phone, as the patient reads it in the text message; null if none. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** The stored record of the patient with this phone, or null. */
    public synchronized Map<String, String> patientByPhone(String phone) {
        Map<String, String> patient = find(phone);
        return patient == null ? null : new LinkedHashMap<>(patient);
    }

    private Map<String, Object> sendCode(String phone, boolean forReset) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return refuse(1, "手机号格式不正确");
        }
        if (forReset && patientByPhone(phone) == null) {
            return refuse(2, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        Map<String, Object> reply = ok("验证码已发送");
        reply.put("data", code);
        return reply;
    }

    private Map<String, Object> register(String phone, String password) {
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return refuse(1, "手机号和密码不能为空");
        }
        if (patientByPhone(phone) != null) {
            return refuse(2, "该手机号已注册");
        }
        String id = String.valueOf(patients.size() + 1);
        Map<String, String> patient = new LinkedHashMap<>();
        patient.put("patientId", id);
        patient.put("patientPhone", phone);
        patient.put("patientPwd", password);
        patient.put("HXname", "patient" + id);
        patient.put("HXpwd", Integer.toHexString(random.nextInt()));
        patients.add(patient);
        return ok("注册成功");
    }

    private Map<String, Object> login(String phone, String password, String pushToken) {
        Map<String, String> patient = find(phone);
        if (patient == null) {
            return refuse(1, "该手机号未注册");
        }
        if (!patient.get("patientPwd").equals(password)) {
            return refuse(2, "密码错误");
        }
        patient.put("pushtoken", pushToken);
        Map<String, String> data = new LinkedHashMap<>(patient);
        data.remove("patientPwd");
        data.remove("pushtoken");
        Map<String, Object> reply = ok("登录成功");
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> resetPassword(String phone, String password) {
        Map<String, String> patient = find(phone);
        if (patient == null) {
            return refuse(1, "该手机号未注册");
        }
        if (password == null || password.isEmpty()) {
            return refuse(2, "新密码不能为空");
        }
        patient.put("patientPwd", password);
        return ok("密码已重置");
    }

    private Map<String, String> find(String phone) {
        for (Map<String, String> patient : patients) {
            if (patient.get("patientPhone").equals(phone)) {
                return patient;
            }
        }
        return null;
    }

    static Map<String, Object> ok(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 0);
        reply.put("msg", msg);
        return reply;
    }

    static Map<String, Object> refuse(int ret, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("msg", msg);
        return reply;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
