/*
 * Serves the coupon batch screen and turns completed batches into extract output returned as JSON.
 * index lists every batch with its denomination rescaled and its status code shown as a label, and
 * removeBatch deletes one batch only when its stored status still matches the label the page
 * showed. extract walks the status C batches in the order the service returns them, calls
 * cou_cr_batch for each to build the encrypted output lines and the control lines, deletes each
 * processed batch, then moves the stored LOG and RPT messages into the response. cou_cr_batch
 * reports failure through its int result and through a "message" key it writes into the response
 * object it shares with extract.
 */
package com.nt.smthk.voucher.controller.coupon;

import com.nt.smthk.voucher.config.Config;
import com.nt.smthk.voucher.controller.PluginBaseController;
import com.nt.smthk.voucher.domain.CouCrCouInfo;
import com.nt.smthk.voucher.domain.CouCrMessage;
import com.nt.smthk.voucher.domain.CouponCreateBatch;
import com.nt.smthk.voucher.exception.BaseException;
import com.nt.smthk.voucher.model.ExtractModel;
import com.nt.smthk.voucher.service.StatusCheckingAndExtractService;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("com/nt/smthk/voucher/statusCheckingAndExtract")
public class StatusCheckingAndExtractController extends PluginBaseController {
    /**
     * Used both as the request mapping and as the prefix of the view name that index returns.
     */
    public static final String BASE_PATH = "com/nt/smthk/voucher/statusCheckingAndExtract";
    public final static String PAGE_ID = "coupon.statusCheckingAndExtract";
    public static final String FILE_NAME = "statusCheckingAndExtract";

    @Autowired
    StatusCheckingAndExtractService service;

    @GetMapping("")
    public String index(HttpServletRequest req, Model m) {
        try {
            List<CouponCreateBatch> batches = service.findAllBatched();
            for(CouponCreateBatch couponCreateBatch : batches) {
                // deno is stored in hundredths, so "10050" becomes 100.50 and then "100.5", while
                // "10000" becomes "100" because toPlainString avoids the "1E+2" form.
                couponCreateBatch.setDeno(BigDecimal.valueOf(Long.valueOf(couponCreateBatch.getDeno()), 2).stripTrailingZeros().toPlainString());
                couponCreateBatch.setBatchStatus(chk_batch_status(couponCreateBatch.getBatchStatus()));
            }
            m.addAttribute("batches", batches);
        } catch (BaseException e) {
            e.printStackTrace();
            m.addAttribute("errorText", "Init failed");
            // Falls back to the general index view, with errorText set for the page.
            return "com/nt/smthk/voucher/index";
        }
        return BASE_PATH.concat("/").concat(FILE_NAME);
    }

    @PostMapping("extract")
    @ResponseBody
    public Map<String, Object> extract(@RequestBody ExtractModel req, HttpServletResponse response) {
        // Shared with cou_cr_batch: any "message" key it writes there means failure, and extract
        // returns the object at once.
        JSONObject responseObject = new JSONObject();
        JSONArray l_ctrfile = new JSONArray();
        JSONArray l_logfile = new JSONArray();
        JSONArray l_outfile_array = new JSONArray();
        JSONArray l_rptfile = new JSONArray();

        try {
            String l_outfile = req.getFileName();
            List<CouponCreateBatch> couponCreateBatches = service.searchBatchStatusC();
            int l_ttl_fin_cnt = couponCreateBatches.size();
            int l_ext_result = Config.SUCCESSFUL;
            // with no completed batch there is nothing to extract, and no first or last serial
            String l_first_sn = l_ttl_fin_cnt == 0 ? null : couponCreateBatches.get(0).getStartRange();
            String l_last_sn = l_ttl_fin_cnt == 0 ? null : couponCreateBatches.get(l_ttl_fin_cnt - 1).getEndRange();
            boolean l_first_batch = true;

            System.out.println("batches: " + couponCreateBatches.toString());
            System.out.println("l_ttl_fin_cnt: " + l_ttl_fin_cnt);
            System.out.println("l_first_sn: " + l_first_sn);
            System.out.println("l_last_sn: " + l_last_sn);

            for(int i = 0; i < l_ttl_fin_cnt; i++) {
                int l_rec_no = couponCreateBatches.get(i).getRecordNo();
                // After a batch returns anything but SUCCESSFUL, the remaining batches are skipped
                // and not deleted, so they keep status C.
                if (l_ext_result == Config.SUCCESSFUL)  {
                    // For example, file name "out" and record number 7 give the entry name
                    // "out.07".
                    String l_rec_str = String.format("%02d", l_rec_no);
                    String l_tmp_outfile = l_outfile + "." + l_rec_str;
                    l_ext_result = cou_cr_batch(couponCreateBatches.get(i), l_first_batch, l_first_sn, l_last_sn, l_ctrfile, l_outfile_array, l_tmp_outfile, responseObject);
                    // An early return leaves out the outfile, ctrfile, logfile and rptfile keys,
                    // and the stored messages stay undeleted.
                    if (responseObject.has("message")) {
                        System.out.println(responseObject.toString(2));
                        return responseObject.toMap();
                    }
                    l_first_batch = false;

                    // The batch is deleted only after its output lines have been built and added
                    // to the response.
                    service.deleteBatch(couponCreateBatches.get(i).getRecordNo());
                }
            }
            responseObject.put("outfile", l_outfile_array);
            responseObject.put("ctrfile", l_ctrfile);

            List<CouCrMessage> couCrMessages = service.findCouCrMessages();
            // Every non-null message is deleted after it is read, so types other than LOG and RPT
            // are removed without being returned.
            for(CouCrMessage couCrMessage : couCrMessages) {
                if (couCrMessage != null) {
                    String l_mess_type = couCrMessage.getMessType();
                    String l_message = couCrMessage.getMessage();

                    if (l_mess_type.equals("LOG")) {
                        l_logfile.put(l_message);
                    }
                    if (l_mess_type.equals("RPT")) {
                        l_rptfile.put(l_message);
                    }
                    service.deleteCouCrMessage(couCrMessage);
                }
            }
            responseObject.put("logfile", l_logfile);
            responseObject.put("rptfile", l_rptfile);


        } catch (BaseException e) {
            // Batches already deleted before the exception stay deleted.
            responseObject.put("message", "fail");
            responseObject.put("reason", e.getLocalizedMessage());
            System.out.println("message: " + responseObject.get("message") + ", reason: " + responseObject.opt("reason"));
            return responseObject.toMap();
        }

        responseObject.put("message", "success");
        System.out.println("message: " + responseObject.get("message"));
        return responseObject.toMap();
    }

    @PostMapping(value = "removeBatch", consumes = "application/json")
    @ResponseBody
    public String removeBatch(@RequestBody ExtractModel req, HttpServletResponse response) {
        String responseJson = "{\"response\":{\"message\":\"%s\"}}";

        try {
            // If no batch has this record number, get throws NoSuchElementException, which the
            // catch below turns into a failure message.
            CouponCreateBatch couponCreateBatch = service.loadData(req.getRecordNo()).get();
            // The client sends the label shown on the page, which is mapped back to a code; a
            // mismatch means the status changed after the page was loaded.
            if (!couponCreateBatch.getBatchStatus().equals(reverse_batch_status(req.getBatchStatus()))) {
                return String.format(responseJson, "Remove Batch Process Cancelled ! Batch # "+req.getRecordNo()+" Status Has Been Changed, Please Reload The Function For The Latest Status");
            }
            service.deleteData(req.getRecordNo());
            return String.format(responseJson, "Batch # "+req.getRecordNo()+" Has Been Successfully Deleted");
        } catch (Exception e){
            return String.format(responseJson, "Batch # "+req.getRecordNo()+" delete failed. Reason: "+e.getLocalizedMessage());
        }
    }

    /**
     * Maps a stored one-letter code to its display label; any other code yields "Unknown Status: "
     * plus the code.
     */
    private String chk_batch_status(String status) {
        switch (status) {
            case "A": return "Waiting";
            case "C": return "Completed";
            case "E": return "Error";
            case "I": return "Processing";
            case "X": return "Extracted";
            default: return "Unknown Status: " + status;
        }
    }

    /**
     * Inverse of chk_batch_status for the five known labels; any other text passes through
     * unchanged, so an "Unknown Status" label never matches the stored code.
     */
    private String reverse_batch_status(String status) {
        switch (status) {
            case "Waiting": return "A";
            case "Completed": return "C";
            case "Error": return "E";
            case "Processing": return "I";
            case "Extracted": return "X";
            default: return status;
        }
    }

    private int cou_cr_batch(CouponCreateBatch couponCreateBatch, boolean l_first_batch, String l_first_sn, String l_last_sn, JSONArray l_ctrfile, JSONArray l_outfile, String l_tmp_outfile, JSONObject result) {
        JSONObject outfile = new JSONObject();
        JSONArray outfileArray = new JSONArray();

        // Becomes SUCCESSFUL only when some record falls outside this batch's serial range, so a
        // batch whose records are all in range returns FAIL.
        int l_return_v = Config.FAIL;
        try {
            Random random = new SecureRandom();
            StringBuilder stringBuilder = new StringBuilder();
            int check_sum;
            String field, enc_field, logbuf, logbufl="";
            String l_st_sn = couponCreateBatch.getStartRange();
            String l_ed_sn = couponCreateBatch.getEndRange();
            String l_enc_c = couponCreateBatch.getEncTypeStatusC();
            String l_enc_key = couponCreateBatch.getEncKey();
            int l_in_key_len = couponCreateBatch.getInputKeyLen();
            String l_in_key_chk_sum = couponCreateBatch.getInputKeyCheckSum();
            String l_rand_key = couponCreateBatch.getRandKey();
            String l_vendor_id = couponCreateBatch.getVendorID();

            // The records are read without reference to the batch; the serial range test below
            // selects this batch's records.
            List<CouCrCouInfo> couCrCouInfos = service.findCouCrCouInfos();
            System.out.println("couCrCouInfos: "+couCrCouInfos.toString());
            for(CouCrCouInfo couCrCouInfo : couCrCouInfos) {
                System.out.println(couCrCouInfo.toString());
                check_sum = 0;
                field = couCrCouInfo.getSerialNo();
                enc_field = couCrCouInfo.getActPinValue();
                String enc_exp_date = couCrCouInfo.getCouExpiryDate();

                String cur_en_sn = field;
                String sn_field = service.decrypt(field);
                System.out.println("field: "+field);
                System.out.println("enc_field: "+enc_field);
                System.out.println("enc_exp_date: "+enc_exp_date);

                String pin_value = service.decrypt(enc_field);

                String exp_date_field = service.decrypt(enc_exp_date);

                // The pin is the first 16 characters of the decrypted value, and the denomination
                // comes from its last 8 characters minus the final two: "…00010000" gives
                // "000100", then "00000100".
                String pin_field =  pin_value.substring(0, 16);
                String tempStr = pin_value.substring(pin_value.length() - 8);
                String deno_field = String.format("%08d", Long.valueOf(tempStr.substring(0, tempStr.length() - 2)));

                String cur_sn = sn_field;
                sn_field = sn_field + ",";
                pin_field = pin_field + ",";
                deno_field = deno_field + ",";
                exp_date_field = exp_date_field + ",";
                System.out.println("l_st_sn: "+l_st_sn);
                System.out.println("l_ed_sn: "+l_ed_sn);

                // Serials are compared as numbers, so leading zeros do not matter; records outside
                // the range are skipped and not updated.
                if (Long.valueOf(cur_sn) >= Long.valueOf(l_st_sn) && Long.valueOf(cur_sn) <= Long.valueOf(l_ed_sn)) {
                    logbuf = sn_field + pin_field + deno_field + exp_date_field;
                    // control-file line: same record with the 16-digit pin part zeroed
                    tempStr = sn_field + "0000000000000000," + deno_field + exp_date_field;
                    // The zero pin has the same length as the pin plus its comma, so cutting at
                    // logbuf's length drops only the trailing comma after the expiry date.
                    logbufl = tempStr.substring(0, logbuf.length() - 1);
                    check_sum = 0;
                    int i;
                    for (i=0; i< logbuf.length(); i++) {
                        check_sum = check_sum + logbuf.charAt(i);
                    }
                    // The checksum is the sum of the character codes modulo 311, padded to three
                    // digits: a sum of 1000 gives "067".
                    check_sum = check_sum % 311;
                    field = String.format("%03d", check_sum);
                    logbuf = logbuf + field;

                    // The length passed in is the string's own, so the check that matters is that
                    // every character is allowed coupon data.
                    int rc = VadCoup(logbuf, logbuf.length());
                    if (rc != Config.SUCCESSFUL) {
                        logbuf = "Error in VadCoup: " + rc;
                        result.put("message", logbuf);
                        return l_return_v;
                    }

                    field = service.encrypt(l_vendor_id);
                    logbuf = logbuf + ":" + field;

                    // For example, key length 8 and checksum 7 give "08  7" followed by the random
                    // key, because %3d pads with spaces, not zeros.
                    field = String.format("%02d", l_in_key_len) + String.format("%3d", Long.valueOf(l_in_key_chk_sum)) + l_rand_key;
                    enc_field = service.encrypt(field);
                    logbuf = logbuf + ":" + enc_field;

                    // random 64-character hex key for the customer encryption
                    int j = Config.SOURCE.length();
                    String rkey = "";
                    for (i=1; i<=Config.COUPON_RAND_KEY_LEN; i++) {
                        int k = random.nextInt(j);
                        stringBuilder.append(Config.SOURCE.charAt(k));
                    }
                    rkey = stringBuilder.toString();
                    // Clearing the builder gives each record a fresh key instead of one that keeps
                    // growing.
                    stringBuilder.setLength(0);
                    field = service.encryptCusKey(logbuf ,rkey);
                    // The output line is the plain random key followed by the text encrypted with
                    // it.
                    logbuf = rkey + field;
                    outfileArray.put(logbuf);
                } else {
                    l_return_v = Config.SUCCESSFUL;
                    continue;
                }

                // The record is looked up by its encrypted serial and gets the batch's status C
                // encryption type.
                service.updateCouponInfoCouTypeStatus(cur_en_sn, l_enc_c);

                // The control file gets the first serial of the first processed batch and the last
                // serial of the last batch, each without its pin.
                if (l_first_batch && cur_sn.equals(l_first_sn)) {
                    l_ctrfile.put(logbufl);
                }
                if (cur_sn.equals(l_last_sn)) {
                    l_ctrfile.put(logbufl);
                }
            }

        } catch (BaseException e) {
            e.printStackTrace();
            // Setting message here makes extract stop and return after this batch.
            result.put("message", e.getLocalizedMessage());
        }

        // The entry {entry name: lines} is added even after a failure, holding whatever lines were
        // built.
        l_outfile.put(outfile.put(l_tmp_outfile, outfileArray));
        return l_return_v;
    }

    /**
     * Returns ERR_DATA_LEN on a length mismatch, ERR_DATA_SCOPE for the first character not found
     * among the first COUPON_DATA_SIZE characters of VALID_COUPON_DATA, and SUCCESSFUL otherwise.
     */
    private int VadCoup (String d, int required_dlen) 	{
        int dlen = d.length();
        int i,j;

        if ( dlen != required_dlen ) {
            return Config.ERR_DATA_LEN;		// length error
        }

        for (i=0; i<dlen; i++) {
            for (j=0; j<Config.COUPON_DATA_SIZE; j++) {
                if (d.charAt(i)==Config.VALID_COUPON_DATA.charAt(j)) {
                    break;
                }
            }
            if (j>=Config.COUPON_DATA_SIZE) {
                return Config.ERR_DATA_SCOPE; 	// invalid data at given position
            }
        }
        return Config.SUCCESSFUL;
    }

}
