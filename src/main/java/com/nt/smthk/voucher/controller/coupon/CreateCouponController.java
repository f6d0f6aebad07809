/*
 * Serves the create-coupon page and a JSON endpoint that turns a serial number range into saved
 * coupon batches. The page handler loads coupon types, e-coupon types, vendors and the serial
 * prefix into the model. The create handler sizes the range with checkLargerStr and checks it
 * against Config.MAX_COUPON_NUM, the created and usable counts and limits held as system
 * parameters, the configured e-coupon ranges and ranges already used, then calls saveBatch.
 * saveBatch splits the range into chunks of at most Config.MAX_COUPON_PER_BATCH serials and saves
 * one CouponCreateBatch per chunk.
 */
package com.nt.smthk.voucher.controller.coupon;

import com.nt.smthk.voucher.config.Config;
import com.nt.smthk.voucher.controller.PluginBaseController;
import com.nt.smthk.voucher.controller.UrlExposeController;
import com.nt.smthk.voucher.domain.CouponCreateBatch;
import com.nt.smthk.voucher.domain.CouponType;
import com.nt.smthk.voucher.domain.ECouponRange;
import com.nt.smthk.voucher.domain.VendorInfo;
import com.nt.smthk.voucher.exception.BaseException;
import com.nt.smthk.voucher.model.CreateCouponModel;
import com.nt.smthk.voucher.service.CreateCouponService;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.SessionAttribute;

@Controller
@RequestMapping(CreateCouponController.BASE_PATH)
public class CreateCouponController extends PluginBaseController {
    public final static String BASE_PATH = "com/nt/smthk/voucher/createCoupon";
    public final static String PAGE_ID = "coupon.create";
    /**
     * Fallback creator id used by create when the session holds no FESUserID attribute; public,
     * static and non-final, so any code can reassign it.
     */
    public static String USER_ID="dummy";
    public static String SUPERVISOR_ID="dummy";
    @Autowired
    CreateCouponService service;

    @GetMapping("")
    public String index(HttpServletRequest req, Model m) {
        try {
            List<CouponType> couponTypes = service.GetCouponTypeList();
            List<CouponType> eCouponTypes = service.GetECouponType();
            int serialPrefix = service.getSysParam(69);
            List<VendorInfo> vendorInfos = service.GetVendorInfo();
            m.addAttribute("couponType", couponTypes);
            m.addAttribute("vendorInfo", vendorInfos);
            m.addAttribute("serialPrefix", serialPrefix);
            m.addAttribute("eCouponType", eCouponTypes);

        } catch (BaseException e) {
            // Any lookup failing with BaseException sends the user to the main plugin index view
            // with an error text instead of the create page.
            e.printStackTrace();
            m.addAttribute("errorText", "Init create coupon failed");
            return "com/nt/smthk/voucher/index";
        }
        return BASE_PATH + "/index";
    }


    /**
     * create batch and save to DB
     * @param req create coupon request
     * @param response HTTP response
     * @param userId the front-end user that opened this session through the URL expose, if any
     * @return json format output string
     */
    @PostMapping(value = "create", consumes = "application/json")
    @ResponseBody
    public String create(@RequestBody CreateCouponModel req, HttpServletResponse response,
            @SessionAttribute(name = UrlExposeController.FESUSERID, required = false) String userId) {

        System.out.println("incoming req data: "+ req.toString());
        // The four counters and limits are fetched before any validation and may be null; the
        // checks below reject null or negative values before any arithmetic uses them.
        Integer currCreatedCou = service.getSysParam(67);
        Integer currUsableCou = service.getSysParam(68);
        Integer maxCreatedCou = service.getSysParam(65);
        Integer maxUsableCou = service.getSysParam(66);
        String prefix = String.valueOf(service.getSysParam(69));
        StringBuilder ssrangeBuilder = new StringBuilder();
        // Every reply fills this template; failures put "0" in batchNumber, success puts the
        // number of batches saved.
        String responseJson = "{\"response\":{\"message\":\"%s\",\"batchNumber\":\"%s\"}}";

        // A start with more digits than the end, an end below the start, or an empty range fails
        // here; otherwise ssrangeBuilder holds end - start + 1 as text.
        if (!checkLargerStr(req.getStartRange(), req.getEndRange(), ssrangeBuilder)) {
            return String.format(responseJson, "Invalid serial number range", "0");
        }
        String ssrange = ssrangeBuilder.toString();
        System.out.println("ssrange: "+ ssrange);

        // NOTE: limit applied here
        if (ssrange.length() > String.valueOf(Config.MAX_COUPON_NUM).length()
                || Long.valueOf(ssrange) > Config.MAX_COUPON_NUM)
            return String.format(responseJson, "Serial number range too large: " + ssrange + ", max = " + Config.MAX_COUPON_NUM, "0");

        if (currCreatedCou == null)
            return String.format(responseJson, "Creation failed: cannot get current number of created coupon(s)", "0");

        if (currCreatedCou < 0)
            return String.format(responseJson, "Creation failed: invalid current number of created counpon(s)", "0");

        if (currUsableCou == null)
            return String.format(responseJson, "Creation failed: cannot get current number of created coupon(s)", "0");

        if (currUsableCou < 0)
            return String.format(responseJson, "Creation failed: invalid current no. of created coupon(s)", "0");

        if (maxCreatedCou == null)
            return String.format(responseJson, "Creation failed: cannot get maximum number of created coupon(s)", "0");

        if (maxCreatedCou < 0)
            return String.format(responseJson, "Creation failed: invalid max. no. of created coupon(s)", "0");

        if (maxUsableCou == null)
            return String.format(responseJson, "Creation failed: cannot get maximum number of usable coupon(s)", "0");

        if (maxUsableCou < 0)
            return String.format(responseJson, "Creation failed: invalid max. no. of usable coupon(s)", "0");

        // Long arithmetic: with 9,600 already created, a maximum of 10,000 and a range of 500, the
        // total 10,100 exceeds the maximum and the request is refused.
        if (Long.valueOf(ssrange) + currCreatedCou > maxCreatedCou)
            return String.format(responseJson, "Creation failed: too many coupon(s) to create: " + "current no. of created = " + currCreatedCou + ", " + "max. created = " + maxCreatedCou, "0");

        // Second bound on the combined total: range + created + usable must not exceed max created
        // + max usable.
        if (Long.valueOf(ssrange) + currCreatedCou + currUsableCou > maxCreatedCou + maxUsableCou)
            return String.format(responseJson, "Creation failed: too many coupon(s) to create: " + "current no. of created = " + currCreatedCou + ", " + "current no. of usable = " + currUsableCou + ", " + "max. created = " + maxCreatedCou + ", " + "max. usable = " + maxUsableCou, "0");

        if (req.isECoupon()) {
            List<ECouponRange> eCouponRanges = service.getECouponRanges();

            boolean isInRange = false;
            for (ECouponRange eCouponRange : eCouponRanges) {
                // The request passes only if its start and its end both fall inside one configured
                // e-coupon range: with 100-199 configured, 120-150 passes and 150-250 does not.
                if (Long.parseLong(req.getStartRange()) >= Long.parseLong(eCouponRange.getRangeStart()) && Long.parseLong(req.getStartRange()) <= Long.parseLong(eCouponRange.getRangeEnd()) &&
                        Long.parseLong(req.getEndRange()) >= Long.parseLong(eCouponRange.getRangeStart()) && Long.parseLong(req.getEndRange()) <= Long.parseLong(eCouponRange.getRangeEnd())) {
                    isInRange = true;
                }
            }
            if (!isInRange)
                return String.format(responseJson, "The input range is not in e-Coupon range", "0");

        }


        // A positive count from checkOverlap means part of the range overlaps a used range, so the
        // request is refused.
        if (service.checkOverlap(req.getStartRange(), req.getEndRange()) > 0)
            return String .format(responseJson, "Creation failed: coupon serial number range overlapped with used range", "0");

        StringBuilder result = new StringBuilder();
        // userId is the FESUserID session attribute set by UrlExposeController; without it the
        // static USER_ID is recorded. On failure saveBatch leaves the error text in result.
        if (saveBatch(req, result, prefix, ssrange, userId == null ? USER_ID : userId))
            return String.format(responseJson, "success", result.toString());
        else
            return String.format(responseJson, result.toString(), "0");
    }



    /**
     * save coupon information (after validation passed)
     * @param model Coupon model (from front-end)
     * @param result result String for return message
     * @param prefix serial number prefix
     * @param ssrange (end - start) + 1
     * @param userId user who creates the batches
     * @return function execution result (true: success, false: otherwise)
     */
    private boolean saveBatch(CreateCouponModel model, StringBuilder result, String prefix, String ssrange, String userId) {
        // get serial number prefix
        String first_sn_pre = prefix;
        // get part of serial num except prefix
        String first_sn_pro = model.getStartRange().substring(first_sn_pre.length());
        // Start and end are both split by dropping as many leading characters as the prefix has,
        // without comparing them to it: prefix "12" and start "120000100" give "0000100".
        String last_sn_pre = first_sn_pre;
        String last_sn_pro = model.getEndRange().substring(last_sn_pre.length());

        // The coupon type is parsed as an integer and zero-padded to three digits, so 7 becomes
        // "007"; its Open and Created variants are encrypted once and shared by all batches.
        String typeStatus = String.format("%03d", Integer.valueOf(model.getCouponType()));
        // encrypt typeStatus with 'O' (Open)
        String encTypeStatusOpen = service.encrypt(typeStatus + "O");
        // encrypt typeStatus with 'C' (Created)
        String encTypeStatusCreated = service.encrypt(typeStatus + "C");

        // Ceiling division: with a per-batch maximum of 1,000, a range of 2,500 gives 2 full
        // batches and a remainder of 500, raised to 3 batches below.
        int numOfBatch = (int)(Long.valueOf(ssrange) / Config.MAX_COUPON_PER_BATCH);
        int tempModBatch =(int)(Long.valueOf(ssrange) % Config.MAX_COUPON_PER_BATCH);
        // Shared scratch buffer: first builds the random key, then the zero padding, and is
        // emptied after each use.
        StringBuilder stringBuilder = new StringBuilder();

        Random random = new SecureRandom();
        int i, keyCheckSum = 0;
        // One instance is reused for every batch; each pass overwrites its fields and marks it new
        // before handing it to saveData.
        CouponCreateBatch couponCreateBatch = new CouponCreateBatch();

        // mod != 0
        if (tempModBatch > 0)
            numOfBatch++;
        System.out.println("numOfBatch: "+numOfBatch);

        // Denomination in hundredths, eight digits wide: "12.5" becomes 1250 and then "00001250";
        // digits past the second decimal are truncated, so "1.239" gives "00000123".
        String deno = String.format("%08d", new BigDecimal(model.getDeno().trim()).movePointRight(2).longValue());

        // generate random key
        int j = Config.SOURCE.length();
        for (i = 0; i < Config.COUPON_RAND_KEY_LEN; i++)
            stringBuilder.append(Config.SOURCE.charAt(random.nextInt(j)));
        String randomKey = stringBuilder.toString();

        // user input key padded with random characters up to COUPON_KEY_LEN
        String encKey = model.getKey() + randomKey.substring(0, Math.max(0, Config.COUPON_KEY_LEN - model.getKey().length()));

        // The padded key must be exactly Config.COUPON_KEY_LEN long and use only Config.SOURCE
        // characters; a user key longer than that length gets no padding and fails the length
        // test.
        if (validate(encKey, Config.COUPON_KEY_LEN) != Config.SUCCESSFUL) {
            result.append("Invalid PIN file encryption key");
            return false;
        }
        stringBuilder.setLength(0);

        for (j = 1; j <= numOfBatch; ++j) {
            String random_key;
            // random_key is the same slice of randomKey used to pad encKey, so encKey equals the
            // user key followed by random_key.
            if (model.getKey().length() == Config.COUPON_KEY_LEN)
                random_key = "";
            else
                random_key = randomKey.substring(0, Config.COUPON_KEY_LEN - model.getKey().length());
            // checksum of user input key
            keyCheckSum = 0;
            for (i = 0; i < model.getKey().length(); i++) {
                keyCheckSum += model.getKey().charAt(i);
            }
            // Checksum is the sum of the user key's character codes modulo 311: "AB" gives 65 + 66
            // = 131.
            keyCheckSum = keyCheckSum % 311;
            String start_sn_pro = String.valueOf(Long.valueOf(first_sn_pro) + (j - 1) * Config.MAX_COUPON_PER_BATCH);
            String end_sn_pro = String.valueOf(Long.valueOf(first_sn_pro) + j * Config.MAX_COUPON_PER_BATCH - 1);
            // Numeric conversion drops leading zeros; they are restored to the width of
            // first_sn_pro, so 100 becomes "0000100" again.
            if (first_sn_pro.length() - start_sn_pro.length() > 0) {
                for (int k = 0; k < first_sn_pro.length() - start_sn_pro.length(); ++k)
                    stringBuilder.append("0");
                start_sn_pro = stringBuilder.toString() + start_sn_pro;
                stringBuilder.setLength(0);
            }

            if (first_sn_pro.length() - end_sn_pro.length() > 0) {
                for (int k = 0; k < first_sn_pro.length() - end_sn_pro.length(); ++k)
                    stringBuilder.append("0");
                end_sn_pro = stringBuilder.toString() + end_sn_pro;
                stringBuilder.setLength(0);
            }

            // The last batch may overshoot, so its end is cut back to the requested end: with
            // start 0000100, end 0002599 and 1,000 per batch, batch 3 would end at 0003099 and is
            // cut to 0002599.
            if(Long.valueOf(end_sn_pro) - Long.valueOf(last_sn_pro) > 0)
                end_sn_pro = last_sn_pro;

            String v_start_sn = first_sn_pre + start_sn_pro;
            String v_end_sn = last_sn_pre + end_sn_pro;

            couponCreateBatch.setRecordNo(j);
            couponCreateBatch.setStartRange(v_start_sn);
            couponCreateBatch.setEndRange(v_end_sn);
            couponCreateBatch.setWakeUpFlag(1);

            couponCreateBatch.setVoucherType(Integer.valueOf(model.getCouponType()));
            couponCreateBatch.setTypeStatus(typeStatus);
            couponCreateBatch.setDeno(deno);

            couponCreateBatch.setExpiryDate(model.getExpiryDate());
            couponCreateBatch.setUserId(userId);
            couponCreateBatch.setSupervisorId(null);
            couponCreateBatch.setVendorID(model.getVendorId());
            couponCreateBatch.setLastDatetime(new Date());

            couponCreateBatch.setInputKeyCheckSum(String.valueOf(keyCheckSum));
            couponCreateBatch.setEncTypeStatusO(encTypeStatusOpen);
            couponCreateBatch.setEncTypeStatusC(encTypeStatusCreated);
            couponCreateBatch.setEncKey(encKey);
            couponCreateBatch.setRandKey(random_key);
            couponCreateBatch.setInputKeyLen(model.getKey().length());
            couponCreateBatch.setCouPublicKey(" ");
            couponCreateBatch.setBatchStatus("A");

            couponCreateBatch.setNewRecord(true);

            System.out.println("---------------------------couponCreateBatch-------------------------------------------------------------------------------------------------------");
            System.out.println(couponCreateBatch.toString());
            System.out.println("---------------------------------------------------------------------------------------------------------------------------------------------------");

            // A BaseException stops the loop at that batch and its message becomes the reply text;
            // batches saved in earlier passes are left as they are by this method.
            try {
                service.saveData(couponCreateBatch);
            } catch (BaseException e) {
                e.printStackTrace();
                result.append(e.getLocalizedMessage());
                return false;
            }
        }
        // On success the result carries the batch count, which create reports as batchNumber.
        result.append(numOfBatch);
        return true;
    }

    /**
     * computes the size of the serial number range (end - start + 1)
     * @param str1 range start
     * @param str2 range end
     * @param srange_ret receives the range size
     * @return true when the range holds at least one serial number
     */
    private boolean checkLargerStr(String str1, String str2, StringBuilder srange_ret) {
        // rc starts true and is cleared when the start has more digits than the end; tempstr then
        // stays empty and the short-circuit below skips parsing it.
        boolean rc = true;

        String tempstr = "";
        if (str1.length() > str2.length()) {
            rc = false;
        } else {
            // Example: "1000100" to "1000199" gives "100"; an end one below the start gives "0",
            // and lower ends give a negative value.
            tempstr = String.valueOf(Long.valueOf(str2) - Long.valueOf(str1) + 1);
        }

        String tempsrange = tempstr.trim();
        // Negative or zero sizes are rejected; the size text is appended to srange_ret even when
        // the range is rejected.
        if (!rc || tempsrange.indexOf("-") != -1 || Long.valueOf(tempsrange) == 0) {
            rc = false;
        }
        srange_ret.append(tempsrange);
        return rc;
    }

    /**
     * check encKey legal
     *  - length
     *  - char [upper hex digits : '0'-'9', 'A'-'F']
     * @param str encKey
     * @param required_dlen
     * @return SUCCESSFUL if valid, ERR_DATA_LEN on wrong length, ERR_DATA_SCOPE on illegal character
     */
    private int validate(String str, int required_dlen) {
        int i, j;
        int dlen = str.length();

        if (dlen != required_dlen)
            return Config.ERR_DATA_LEN;

        for (i = 0; i < dlen; ++i) {
            // Empty-bodied scan: j stops at the first SOURCE character equal to str.charAt(i), or
            // at SOURCE.length() when none matches.
            for (j = 0; j < Config.SOURCE.length() && str.charAt(i) != Config.SOURCE.charAt(j); ++j) {
            }
            if (j >= Config.SOURCE.length())
                return Config.ERR_DATA_SCOPE;
        }
        return Config.SUCCESSFUL;
    }
}
