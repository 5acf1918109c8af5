/*
 * Part of the clinic backend stand-in (see ClinicServer): the clinic's state in memory, seeded from
 * seed.json, and what each endpoint does with it. Replies carry ret 0 and msg when a request is
 * accepted, a non-zero ret and a msg saying why when it is refused.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Clinic {

    private final Map<String, String> info;
    /** The patients: the accounts, and the relatives that an account added (relativeId = its id). */
    private final List<Map<String, String>> patients;
    private final Object sickness;
    private final List<Map<String, String>> hospitals;
    /** The specialists; "times" holds each one's outpatient slots. */
    private final List<Map<String, Object>> specialists;
    /** Exam categories (proParentId "0") and the exams in each. */
    private final List<Map<String, String>> projects;
    /** Orders: outpatient (orderType "1"), surgery ("2") and exam ("3"). */
    private final List<Map<String, Object>> orders;
    private final List<Map<String, Object>> articles;
    /** The version of the app that the clinic publishes: version, log, size. */
    private final Map<String, String> app;
    private final List<Map<String, String>> feedbacks;
    private final List<Map<String, String>> banners;
    private final List<Map<String, String>> notices;
    /** Notices read, as "readid/tokenid". */
    private final List<String> noticesRead = new ArrayList<>();
    /** Favourite articles, as "Mid/CAType/CAid". */
    private final List<String> favourites = new ArrayList<>();
    /** Health records by patientId: the fields as sent, and "file", the list of stored photos. */
    private final Map<String, Map<String, Object>> healthRecords = new LinkedHashMap<>();
    /** Uploaded files by the path they are served under (relative to /chief/). */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextId;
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
        sickness = data.sickness;
        hospitals = data.hospitals;
        specialists = data.specialists;
        projects = data.projects;
        orders = data.orders;
        articles = data.articles;
        app = data.app;
        feedbacks = data.feedbacks;
        banners = data.banners;
        notices = data.notices;
        for (Map<String, String> patient : patients) {
            nextId = Math.max(nextId, Integer.parseInt(patient.get("patientId")));
        }
    }

    private static class Seed {
        Map<String, String> clinic;
        List<Map<String, String>> patients;
        Object sickness;
        List<Map<String, String>> hospitals;
        List<Map<String, Object>> specialists;
        List<Map<String, String>> projects;
        List<Map<String, Object>> orders;
        List<Map<String, Object>> articles;
        Map<String, String> app;
        List<Map<String, String>> feedbacks;
        List<Map<String, String>> banners;
        List<Map<String, String>> notices;
    }

    /** What endpoint (the path after /chief/) answers to req; null when there is no such page. */
    synchronized Object handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getIdentityCode.php":
                return sendCode(req.get("DPhone"), "1".equals(req.get("Type")));
            case "regPatient.php":
                return register(req.get("patientPhone"), req.get("patientPwd"), req.get("code"));
            case "patientLogin.php":
                return login(req.get("patientPhone"), req.get("patientPwd"), req.get("pushtoken"));
            case "findPwd.php":
                return resetPassword(req.get("phone"), req.get("newpasswd"), req.get("code"));
            case "patientList.php":
                return patientList(req.get("patientId"));
            case "addPatient.php":
                return addPatient(req);
            case "deletePatient.php":
                return deletePatient(req.get("patientId"), req.get("retiveId"));
            case "getPatientById.php":
                return patientById(req.get("patientId"));
            case "getPatientInfo.php":
                return healthRecord(req.get("patientId"));
            case "addHealthInfo.php":
                return saveHealthRecord(req);
            case "getSickness.php":
                return sickness;
            case "getOutTime.php":
                return outTimes(req.get("Did"));
            case "getOrderHospital.php":
                return list(hospitals, "Hid", "HName", "HLevel");
            case "getProject.php":
                return projects(req.get("proParentId"));
            case "patientOrder.php":
                return order(req);
            case "projectOrder.php":
                return examOrder(req);
            case "Pay/WePay.php":
                return prepay(req.get("poid"));
            case "getOrderDetail.php":
                return orderDetail(req.get("poId"), false);
            case "getCheckDetail.php":
                return orderDetail(req.get("poId"), true);
            case "searchExpert.php":
                return searchExperts(req.get("KeyWord"));
            case "expertDetail.php":
                return expertPage(req.get("Did"));
            case "searchArticle2.php":
                return articles(req);
            case "artDetail.php":
            case "sartDetail.php":
                return articlePage(req.get("id"));
            case "getMyCollect.php":
                return favouriteFlag(req);
            case "collectArticle.php":
                return favourite(req, true);
            case "deleteArticle.php":
                return favourite(req, false);
            case "modPatient.php":
                return modifyPatient(req);
            case "modPatientAvatar.php":
                return avatar(req);
            case "searchDoctor.php":
                return searchDoctors(req.get("KeyWord"), req.get("pageno"));
            case "setFamilyDoctor.php":
                return familyDoctor(req.get("patientId"), req.get("Did"));
            case "getAppVersionPat.php":
                return appVersion(req.get("version"));
            case "about.php":
                return page("关于" + info.get("name"), "<p>" + info.get("name") + "为患者提供专家查询、门诊与手术预约、检查预约和在线咨询。</p>"
                        + "<p>客服电话：" + info.get("phone") + "</p>");
            case "modLoginPwd.php":
                return changePassword(req);
            case "addBack.php":
                return addFeedback(req);
            case "getBack.php":
                return feedbacks(req.get("backid"), req.get("backtype"));
            case "getSpecialist.php":
                return specialists(req);
            case "getSection.php":
                return sections();
            case "getHospital.php":
                return hospitals(req.get("HProvince"), req.get("HCity"));
            case "getBanner.php":
                return list(banners, "title", "img", "url");
            case "getMyDoctor.php":
                return myDoctors(req.get("patientId"));
            case "myOrder.php":
                return unreadOrders(req.get("id"));
            case "getMyNotice.php":
                return notices(req.get("id"));
            case "readNotice.php":
                return readNotice(req.get("readid"), req.get("tokenid"));
            case "patientGetOrder.php":
                return myOrders(req.get("orderId"), req.get("orderType"));
            case "getMyProList.php":
                return myOrders(req.get("orderId"), "3");
            case "readOrder.php":
                return readOrder(req.get("readid"), req.get("poid"));
            case "registerPat.php":
                return page(info.get("name") + "用户协议",
                        "<p>欢迎使用" + info.get("name") + "。注册即表示您同意本协议。</p>"
                                + "<p>您的个人信息和健康档案仅用于预约和诊疗服务。</p>"
                                + "<p>客服电话：" + info.get("phone") + "</p>");
            default:
                if (endpoint.equals("download/patient-" + app.get("version") + ".apk")) {
                    return packageBytes();
                }
                return uploads.get(endpoint);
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
        return ok("验证码已发送");
    }

    /** Whether code is the one last sent to phone; a code that matches is used up. */
    private boolean codeMatches(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private Map<String, Object> register(String phone, String password, String code) {
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return refuse(1, "手机号和密码不能为空");
        }
        if (patientByPhone(phone) != null) {
            return refuse(2, "该手机号已注册");
        }
        if (!codeMatches(phone, code)) {
            return refuse(3, "验证码错误");
        }
        String id = String.valueOf(++nextId);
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

    private Map<String, Object> resetPassword(String phone, String password, String code) {
        Map<String, String> patient = find(phone);
        if (patient == null) {
            return refuse(1, "该手机号未注册");
        }
        if (password == null || password.isEmpty()) {
            return refuse(2, "新密码不能为空");
        }
        if (!codeMatches(phone, code)) {
            return refuse(3, "验证码错误");
        }
        patient.put("patientPwd", password);
        return ok("密码已重置");
    }

    private Map<String, Object> patientList(String userId) {
        if (byId(userId) == null) {
            return refuse(1, "用户不存在");
        }
        List<Map<String, String>> self = new ArrayList<>();
        List<Map<String, String>> relatives = new ArrayList<>();
        for (Map<String, String> patient : patients) {
            if (userId.equals(patient.get("patientId"))) {
                self.add(entry(patient));
            } else if (userId.equals(patient.get("relativeId"))) {
                relatives.add(entry(patient));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("self", self);
        data.put("relative", relatives);
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, String> entry(Map<String, String> patient) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : Arrays.asList("patientName", "patientPhone", "patientId", "patientSex")) {
            entry.put(key, patient.get(key));
        }
        return entry;
    }

    private Map<String, Object> addPatient(Req req) {
        if (byId(req.get("relativeId")) == null) {
            return refuse(1, "请先登录");
        }
        if (isEmpty(req.get("patientName")) || isEmpty(req.get("patientPhone"))) {
            return refuse(2, "请填写患者姓名和手机号");
        }
        Map<String, String> patient = new LinkedHashMap<>();
        patient.put("patientId", String.valueOf(++nextId));
        for (String key : Arrays.asList("patientName", "patientPhone", "patientSex", "patientBirth", "patientProvince",
                "patientCity", "patientArea", "patientAddress", "relativeId")) {
            patient.put(key, req.get(key));
        }
        patients.add(patient);
        return ok("添加成功");
    }

    private Map<String, Object> deletePatient(String userId, String patientId) {
        if (patientId != null && patientId.equals(userId)) {
            return refuse(2, "不能删除本人");
        }
        Map<String, String> patient = byId(patientId);
        if (patient == null || userId == null || !userId.equals(patient.get("relativeId"))) {
            return refuse(1, "该患者不在您的亲友中");
        }
        patients.remove(patient);
        healthRecords.remove(patientId);
        return ok("删除成功");
    }

    private Map<String, Object> patientById(String patientId) {
        Map<String, String> patient = byId(patientId);
        if (patient == null) {
            return refuse(1, "未找到该患者");
        }
        Map<String, String> data = new LinkedHashMap<>(patient);
        data.remove("patientPwd");
        data.remove("HXpwd");
        data.remove("pushtoken");
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", Arrays.asList(data));
        return reply;
    }

    private Map<String, Object> healthRecord(String patientId) {
        if (byId(patientId) == null) {
            return refuse(1, "未找到该患者");
        }
        Map<String, Object> data = healthRecords.get(patientId);
        if (data == null) {
            data = new LinkedHashMap<>();
            data.put("file", new ArrayList<Object>());
        }
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", data);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saveHealthRecord(Req req) {
        String patientId = req.get("patientId");
        if (byId(patientId) == null) {
            return refuse(1, "未找到该患者");
        }
        Map<String, Object> record = healthRecords.get(patientId);
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("file", new ArrayList<Object>());
            healthRecords.put(patientId, record);
        }
        for (String key : Arrays.asList("height", "weight", "heartrate", "high", "low", "anamnesis", "familydisease",
                "bloodtype", "bloodglucose")) {
            record.put(key, req.get(key));
        }
        List<Object> files = (List<Object>) record.get("file");
        for (int type = 1; type <= 3; type++) {
            List<Req.Upload> images = req.files("img" + type + "[]");
            List<String> describes = req.all("imgdescribe" + type + "[]");
            for (int i = 0; i < images.size(); i++) {
                Map<String, String> file = new LinkedHashMap<>();
                file.put("pfType", String.valueOf(type));
                file.put("imgurl", keep(images.get(i)));
                file.put("imgdescribe", i < describes.size() ? describes.get(i) : "");
                files.add(file);
            }
        }
        return ok("保存成功");
    }

    /** Keeps an upload and gives the path it is served under. */
    private String keep(Req.Upload upload) {
        String path = "uploads/" + (uploads.size() + 1) + "_" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, upload.bytes);
        return path;
    }

    /** The stored health record of a patient, or null. */
    public synchronized Map<String, Object> healthRecordOf(String patientId) {
        return healthRecords.get(patientId);
    }

    /** The relatives an account added. */
    public synchronized List<Map<String, String>> relativesOf(String userId) {
        List<Map<String, String>> relatives = new ArrayList<>();
        for (Map<String, String> patient : patients) {
            if (userId.equals(patient.get("relativeId"))) {
                relatives.add(new LinkedHashMap<>(patient));
            }
        }
        return relatives;
    }

    private Map<String, Object> outTimes(String did) {
        Map<String, Object> specialist = specialist(did);
        if (specialist == null) {
            return refuse(1, "专家不存在");
        }
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", specialist.get("times"));
        return reply;
    }

    private Map<String, Object> projects(String parentId) {
        List<Map<String, String>> children = new ArrayList<>();
        for (Map<String, String> project : projects) {
            if (project.get("proParentId").equals(parentId)) {
                children.add(project);
            }
        }
        return list(children, "proId", "proName", "proDescribe");
    }

    /** A reply listing the given fields of each row. */
    private static Map<String, Object> list(List<? extends Map<String, ?>> rows, String... fields) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, ?> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : fields) {
                item.put(field, row.get(field));
            }
            data.add(item);
        }
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", data);
        return reply;
    }

    /** Checks what every booking needs; the refusal, or null when it may be stored. */
    private Map<String, Object> bookingRefusal(Req req) {
        Map<String, String> account = byId(req.get("subId"));
        if (account == null || account.get("patientPwd") == null) {
            return refuse(1, "请先登录");
        }
        if (byId(req.get("patientId")) == null) {
            return refuse(2, "请选择就诊人");
        }
        if (isEmpty(req.get("orderDate"))) {
            return refuse(3, "请选择预约时间");
        }
        return null;
    }

    private Map<String, Object> order(Req req) {
        Map<String, Object> refusal = bookingRefusal(req);
        if (refusal != null) {
            return refusal;
        }
        if (specialist(req.get("expertId")) == null) {
            return refuse(4, "专家不存在");
        }
        if ("2".equals(req.get("orderType")) && isEmpty(req.get("orderHospitalName"))) {
            return refuse(5, "请选择医院");
        }
        Map<String, Object> order = newOrder(req, req.get("orderType"));
        for (String key : Arrays.asList("expertId", "sicknessDescribe", "orderTimeId")) {
            order.put(key, req.get(key));
        }
        List<String> urls = new ArrayList<>();
        for (Req.Upload image : req.files("imgUrl[]")) {
            urls.add(keep(image));
        }
        order.put("imgUrl", urls);
        order.put("imgDescribe", new ArrayList<>(req.all("imgDescribe[]")));
        return placed(order);
    }

    private Map<String, Object> examOrder(Req req) {
        Map<String, Object> refusal = bookingRefusal(req);
        if (refusal != null) {
            return refusal;
        }
        Map<String, String> project = null;
        for (Map<String, String> candidate : projects) {
            if (candidate.get("proId").equals(req.get("orderProId"))) {
                project = candidate;
            }
        }
        if (project == null) {
            return refuse(4, "请选择检查项目");
        }
        Map<String, Object> order = newOrder(req, "3");
        order.put("orderProId", project.get("proId"));
        order.put("proName", project.get("proName"));
        return placed(order);
    }

    private Map<String, Object> newOrder(Req req, String orderType) {
        Map<String, Object> order = new LinkedHashMap<>();
        int number = orders.size() + 1;
        order.put("poId", String.valueOf(1000 + number));
        order.put("orderNum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", number));
        order.put("orderType", orderType);
        order.put("status", "1");
        for (String key : Arrays.asList("patientId", "subId", "subType", "orderHospitalName", "sicknessName",
                "sicknessLocation", "orderDate")) {
            order.put(key, req.get(key));
        }
        order.put("genOrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("payTime", "");
        return order;
    }

    private Map<String, Object> placed(Map<String, Object> order) {
        orders.add(order);
        Map<String, Object> reply = ok("预约成功");
        reply.put("poId", order.get("poId"));
        return reply;
    }

    /** The WeChat prepay fields for an unpaid order; paying happens in WeChat, never here. */
    private Map<String, Object> prepay(String poId) {
        Map<String, Object> order = findOrder(poId);
        if (order == null) {
            return refuse(1, "订单不存在");
        }
        if (!"1".equals(order.get("status")) || "2".equals(order.get("orderType"))) {
            return refuse(2, "该订单无需支付");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        // The prepay id is built here from the order id and a random number, while in WeChat Pay
        // it is issued by WeChat's unified-order call. The signature below is an MD5 of this map's
        // toString with no merchant key, while WeChat Pay signs the fields sorted by name, joined
        // as key=value pairs and followed by the merchant key. So the appid, partnerid, prepayid
        // and sign that come back would not be accepted by a real WeChat Pay.
        reply.put("appid", "wx00clinic00stand");
        reply.put("partnerid", "1900000109");
        reply.put("prepayid", "wx" + poId + String.format("%08x", random.nextInt()));
        reply.put("noncestr", String.format("%08x%08x", random.nextInt(), random.nextInt()));
        reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        reply.put("package", "Sign=WXPay");
        reply.put("sign", md5(reply.toString()));
        order.put("prepayid", reply.get("prepayid"));
        return reply;
    }

    private Map<String, Object> orderDetail(String poId, boolean exam) {
        Map<String, Object> order = findOrder(poId);
        if (order == null || exam != "3".equals(order.get("orderType"))) {
            return refuse(1, "订单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(order);
        Map<String, String> patient = byId((String) order.get("patientId"));
        Map<String, String> account = byId((String) order.get("subId"));
        data.put("patientName", patient == null ? "" : patient.get("patientName"));
        data.put("subName", account == null ? "" : account.get("patientName"));
        data.put("subPhone", account == null ? "" : account.get("patientPhone"));
        Map<String, Object> specialist = specialist((String) order.get("expertId"));
        if (specialist != null) {
            data.put("DName", specialist.get("DName"));
            data.put("DProfessionalTitle", specialist.get("DProfessionalTitle"));
        }
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> findOrder(String poId) {
        for (Map<String, Object> order : orders) {
            if (order.get("poId").equals(poId)) {
                return order;
            }
        }
        return null;
    }

    /** The orders placed so far, oldest first. */
    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    private Map<String, Object> searchExperts(String keyWord) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> specialist : specialists) {
            for (String field : Arrays.asList("DName", "DHospital", "DLevel1Department", "DLevel2Department", "DBeGoodAt")) {
                if (keyWord == null || String.valueOf(specialist.get(field)).contains(keyWord.trim())) {
                    found.add(specialist);
                    break;
                }
            }
        }
        return list(found, "Did", "DName", "DAvatar", "DHospital", "HXname", "DLevel2Department", "DBeGoodAt", "outtype",
                "DProfessionalTitle");
    }

    private String expertPage(String did) {
        Map<String, Object> specialist = specialist(did);
        if (specialist == null) {
            return page("404 未找到该专家", "");
        }
        return page(specialist.get("DName") + " " + specialist.get("DProfessionalTitle"),
                "<p>" + specialist.get("DHospital") + " " + specialist.get("DLevel1Department") + " "
                        + specialist.get("DLevel2Department") + "</p><p>擅长：" + specialist.get("DBeGoodAt") + "</p>");
    }

    /** A specialist's articles, five a page (pageno from 1); an empty page ends the list. */
    private Map<String, Object> articles(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            if ((req.get("id") == null || req.get("id").equals(article.get("Did")))
                    && (req.get("AType") == null || req.get("AType").equals(article.get("AType")))) {
                Map<String, Object> row = new LinkedHashMap<>(article);
                Map<String, Object> author = specialist((String) article.get("Did"));
                row.put("DName", author.get("DName"));
                row.put("DAvatar", author.get("DAvatar"));
                row.put("HXRoomId", "");
                found.add(row);
            }
        }
        int page = req.get("pageno") == null ? 1 : Integer.parseInt(req.get("pageno"));
        int from = Math.min(found.size(), (page - 1) * 5);
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", found.subList(from, Math.min(found.size(), from + 5)));
        return reply;
    }

    private String articlePage(String aid) {
        Map<String, Object> article = article(aid);
        if (article == null) {
            return page("404 文章不存在", "");
        }
        Map<String, Object> author = specialist((String) article.get("Did"));
        return page((String) article.get("ATitle"), "<p>" + author.get("DName") + " " + article.get("AReleaseTime")
                + "</p><p>" + article.get("AContent") + "</p>");
    }

    private Map<String, Object> article(String aid) {
        for (Map<String, Object> article : articles) {
            if (article.get("Aid").equals(aid)) {
                return article;
            }
        }
        return null;
    }

    private Map<String, Object> favouriteFlag(Req req) {
        Map<String, Object> reply = ok("获取成功");
        reply.put("flag", favourites.contains(favouriteKey(req)) ? "1" : "0");
        return reply;
    }

    private Map<String, Object> favourite(Req req, boolean add) {
        Map<String, String> account = byId(req.get("Mid"));
        if (account == null || account.get("patientPwd") == null) {
            return refuse(1, "请先登录");
        }
        if (article(req.get("CAid")) == null) {
            return refuse(2, "文章不存在");
        }
        String key = favouriteKey(req);
        if (add == favourites.contains(key)) {
            return refuse(3, add ? "已收藏" : "未收藏");
        }
        if (add) {
            favourites.add(key);
        } else {
            favourites.remove(key);
        }
        return ok(add ? "收藏成功" : "已取消收藏");
    }

    private static String favouriteKey(Req req) {
        return req.get("Mid") + "/" + req.get("CAType") + "/" + req.get("CAid");
    }

    /** Whether the account Mid has the article among its favourites. */
    public synchronized boolean isFavourite(String mid, String caType, String caid) {
        return favourites.contains(mid + "/" + caType + "/" + caid);
    }

    private Map<String, Object> specialist(String did) {
        for (Map<String, Object> specialist : specialists) {
            if (specialist.get("Did").equals(did)) {
                return specialist;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> modifyPatient(Req req) {
        Map<String, String> patient = byId(req.get("patientId"));
        if (patient == null) {
            return refuse(1, "未找到该患者");
        }
        // The account itself, or a relative the account added.
        String subId = req.get("subId");
        if (subId == null || !subId.equals(patient.get("patientId")) && !subId.equals(patient.get("relativeId"))) {
            return refuse(2, "无权修改该患者");
        }
        for (String key : Arrays.asList("patientName", "patientSex", "patientBirth", "patientProvince", "patientCity",
                "patientAddress")) {
            if (req.get(key) != null) {
                patient.put(key, req.get(key));
            }
        }
        return ok("修改成功");
    }

    private Map<String, Object> avatar(Req req) {
        Map<String, String> patient = byId(req.get("patientId"));
        if (patient == null || req.files("patientAvatar").isEmpty()) {
            return refuse(1, patient == null ? "未找到该患者" : "请选择头像");
        }
        String path = keep(req.files("patientAvatar").get(0));
        patient.put("patientAvatar", path);
        Map<String, Object> reply = ok("上传成功");
        reply.put("avatari", path);
        return reply;
    }

    /** Specialists by name, five a page (pageno from 1). */
    private Map<String, Object> searchDoctors(String keyWord, String pageno) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> specialist : specialists) {
            if (keyWord == null || String.valueOf(specialist.get("DName")).contains(keyWord.trim())) {
                found.add(specialist);
            }
        }
        int from = Math.min(found.size(), ((pageno == null ? 1 : Integer.parseInt(pageno)) - 1) * 5);
        return list(found.subList(from, Math.min(found.size(), from + 5)), "Did", "DName", "DHospital", "DAvatar",
                "DProfessionalTitle", "DLevel2Department");
    }

    private Map<String, Object> familyDoctor(String patientId, String did) {
        Map<String, String> patient = byId(patientId);
        Map<String, Object> specialist = specialist(did);
        if (patient == null || specialist == null) {
            return refuse(1, patient == null ? "请先登录" : "医生不存在");
        }
        patient.put("DName", (String) specialist.get("DName"));
        patient.put("familyDoctorDid", did);
        return ok("设置成功");
    }

    /** Whether the clinic publishes a newer app than version, and where to get it. */
    private Map<String, Object> appVersion(String version) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!newer(app.get("version"), version)) {
            reply.put("update", "No");
            return reply;
        }
        reply.put("update", "Yes");
        reply.put("new_version", app.get("version"));
        reply.put("apk_file_url", "http://server.example/chief/download/patient-" + app.get("version") + ".apk");
        reply.put("update_log", app.get("log"));
        reply.put("target_size", app.get("size"));
        return reply;
    }

    private static boolean newer(String published, String installed) {
        String[] a = published.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** The published package: the stand-in has no real build of the app, so these bytes only stand for it. */
    private byte[] packageBytes() {
        byte[] bytes = new byte[64 * 1024];
        byte[] label = ("patient app " + app.get("version") + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = label[i % label.length];
        }
        return bytes;
    }

    /** The clinic publishes version as its current app. */
    public synchronized void publishVersion(String version) {
        app.put("version", version);
    }

    private Map<String, Object> changePassword(Req req) {
        Map<String, String> account = byId(req.get("loginId"));
        if (account == null || account.get("patientPwd") == null) {
            return refuse(1, "请先登录");
        }
        if (!account.get("patientPwd").equals(req.get("oldpwd"))) {
            return refuse(2, "原密码错误");
        }
        if (isEmpty(req.get("newpwd"))) {
            return refuse(3, "新密码不能为空");
        }
        if (!req.get("newpwd").equals(req.get("repwd"))) {
            return refuse(4, "两次输入的密码不一致");
        }
        account.put("patientPwd", req.get("newpwd"));
        return ok("密码修改成功");
    }

    private Map<String, Object> addFeedback(Req req) {
        Map<String, String> account = byId(req.get("backid"));
        if (account == null) {
            return refuse(1, "请先登录");
        }
        if (isEmpty(req.get("backcontent"))) {
            return refuse(2, "请填写内容");
        }
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("bid", String.valueOf(feedbacks.size() + 1));
        feedback.put("backid", req.get("backid"));
        feedback.put("backtype", req.get("backtype"));
        feedback.put("backcontent", req.get("backcontent"));
        feedback.put("backtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        feedbacks.add(feedback);
        return ok("提交成功");
    }

    private Map<String, Object> feedbacks(String backId, String backType) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> feedback : feedbacks) {
            if (feedback.get("backid").equals(backId) && (backType == null || backType.equals(feedback.get("backtype")))) {
                mine.add(feedback);
            }
        }
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", mine);
        return reply;
    }

    /** Specialists in an area, hospital and department (empty filters match all), ten a page. */
    private Map<String, Object> specialists(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> specialist : specialists) {
            boolean match = req.get("outtype") == null
                    || Integer.parseInt((String) specialist.get("outtype")) >= Integer.parseInt(req.get("outtype"));
            for (String key : Arrays.asList("DProvince", "DCity", "DHospital", "DLevel1Department", "DLevel2Department")) {
                match &= req.get(key) == null || req.get(key).equals(specialist.get(key));
            }
            if (match) {
                found.add(specialist);
            }
        }
        int from = Math.min(found.size(), ((req.get("pageno") == null ? 1 : Integer.parseInt(req.get("pageno"))) - 1) * 10);
        return list(found.subList(from, Math.min(found.size(), from + 10)), "Did", "DName", "DAvatar", "DHospital",
                "HXname", "DLevel2Department", "DBeGoodAt", "outtype", "DProfessionalTitle");
    }

    /** The departments of the specialists, each with its sections. */
    private Map<String, Object> sections() {
        Map<String, List<String>> departments = new LinkedHashMap<>();
        for (Map<String, Object> specialist : specialists) {
            String department = (String) specialist.get("DLevel1Department");
            if (!departments.containsKey(department)) {
                departments.put(department, new ArrayList<String>());
            }
            if (!departments.get(department).contains(specialist.get("DLevel2Department"))) {
                departments.get(department).add((String) specialist.get("DLevel2Department"));
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<String>> department : departments.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", department.getKey());
            item.put("sub", department.getValue());
            data.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> hospitals(String province, String city) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> hospital : hospitals) {
            if ((isEmpty(province) || province.equals(hospital.get("HProvince"))) && (isEmpty(city) || city.equals(hospital.get("HCity")))) {
                found.add(hospital);
            }
        }
        return list(found, "Hid", "HName", "HLevel");
    }

    /** The family doctor (an empty entry when there is none), then the doctors the patient booked. */
    private Map<String, Object> myDoctors(String patientId) {
        Map<String, String> patient = byId(patientId);
        if (patient == null) {
            return refuse(1, "请先登录");
        }
        String family = patient.get("familyDoctorDid");
        List<Map<String, Object>> booked = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            Map<String, Object> doctor = specialist((String) order.get("expertId"));
            if (patientId.equals(order.get("subId")) && doctor != null && !doctor.get("Did").equals(family) && !booked.contains(doctor)) {
                booked.add(doctor);
            }
        }
        String[] fields = {"Did", "DName", "HXname", "DHospital", "DLevel2Department", "DProfessionalTitle", "DAvatar",
                "DBeGoodAt", "outtype"};
        Map<String, Object> familyDoctor = specialist(family);
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group("家庭医生", family == null || familyDoctor == null ? Arrays.asList(new LinkedHashMap<String, Object>())
                : list(Arrays.asList(familyDoctor), fields).get("data")));
        groups.add(group("我的医生", list(booked, fields).get("data")));
        Map<String, Object> reply = ok("获取成功");
        reply.put("data", groups);
        return reply;
    }

    private static Map<String, Object> group(String tag, Object info) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("tag", tag);
        group.put("info", info);
        return group;
    }

    private Map<String, Object> unreadOrders(String userId) {
        Map<String, Object> reply = ok("获取成功");
        reply.put("flag", 1);
        for (Map<String, Object> order : orders) {
            if (order.get("subId").equals(userId) && order.get("rid") == null) {
                reply.put("flag", 0);
            }
        }
        return reply;
    }

    private Map<String, Object> notices(String userId) {
        List<Map<String, String>> data = new ArrayList<>();
        int flag = 1;
        for (Map<String, String> notice : notices) {
            Map<String, String> row = new LinkedHashMap<>(notice);
            if (noticesRead.contains(userId + "/" + notice.get("tokenid"))) {
                row.put("rid", userId);
            } else {
                flag = 0;
            }
            data.add(row);
        }
        Map<String, Object> reply = ok("获取成功");
        reply.put("flag", flag);
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> readNotice(String readId, String tokenId) {
        if (!noticesRead.contains(readId + "/" + tokenId)) {
            noticesRead.add(readId + "/" + tokenId);
        }
        return ok("已读");
    }

    /** Whether the user has read the notice. */
    public synchronized boolean noticeRead(String userId, String tokenId) {
        return noticesRead.contains(userId + "/" + tokenId);
    }

    /** The user's orders of a kind ("1" outpatient, "2" surgery, "3" exam), newest first. */
    private Map<String, Object> myOrders(String userId, String orderType) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (order.get("subId").equals(userId) && order.get("orderType").equals(orderType)) {
                Map<String, Object> row = new LinkedHashMap<>(order);
                Map<String, Object> doctor = specialist((String) order.get("expertId"));
                if (doctor != null) {
                    row.put("DName", doctor.get("DName"));
                    row.put("DProfessionalTitle", doctor.get("DProfessionalTitle"));
                }
                mine.add(0, row);
            }
        }
        return list(mine, "poId", "orderNum", "status", "orderDate", "orderHospitalName", "sicknessName", "proName",
                "DName", "DProfessionalTitle", "rid");
    }

    private Map<String, Object> readOrder(String readId, String poId) {
        Map<String, Object> order = findOrder(poId);
        if (order == null) {
            return refuse(1, "订单不存在");
        }
        order.put("rid", readId);
        return ok("已读");
    }

    private Map<String, String> byId(String patientId) {
        for (Map<String, String> patient : patients) {
            if (patient.get("patientId").equals(patientId)) {
                return patient;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private Map<String, String> find(String phone) {
        for (Map<String, String> patient : patients) {
            if (patient.get("patientPwd") != null && patient.get("patientPhone").equals(phone)) {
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
