/*
 * Serves as the plugin's entry URL: a GET reads the raw query string, splits it into key/value
 * pairs, saves the FESUserID value in the session and redirects to a view picked from FunctionID.
 * CreateCouponController.create reads that session attribute as the creating user. A FunctionID
 * whose text before the first underscore is "CR" goes to the create-coupon page; anything else, or
 * no query string, goes to "index".
 */
package com.nt.smthk.voucher.controller;

import com.nt.smthk.voucher.controller.coupon.CreateCouponController;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller

@RequestMapping(UrlExposeController.BASE_PATH)
public class UrlExposeController extends PluginBaseController {
    public final static String BASE_PATH = "com/nt/smthk/voucher/urlexpose";
    public final static String PAGE_ID = "urlexpose";

    public final static String FUNCTIONID = "FunctionID";
    public final static String SUBSCRIBER = "Subscriber";
    public final static String CUSTOMERNO = "CustomerNo";
    public final static String FESUSERID = "FESUserID";
    public final static String LANGUAGE = "Language";
    public final static String TIMESTAMP = "Timestamp";
    public final static String SALESMANCODE = "SalesmanCode";
    public final static String STORELOCATION = "StoreLocation";
    public final static String DEALERCODE = "DealerCode";
    public final static String USERCHANNEL = "UserChannels";
    public final static String VOUCHERSERIAL = "VoucherSerialNumber";
    public final static String SUPERVISORID = "SupervisorID";

    private String parseParams(String raw, HttpSession session) {
        // no query string: fall back to the main page
        if (raw == null) return getPage(null);
        Map<String, String> params = new HashMap<>();
        for (String keyVal : raw.split("&")) {
            String[] pair = keyVal.split("=");
            // A pair without "=" maps to an empty string, only the text between the first and
            // second "=" is kept, later duplicate keys overwrite earlier ones, and nothing is
            // URL-decoded; "FunctionID=CR_01&FESUserID=u1" gives two entries.
            params.put(pair[0], pair.length == 1 ? "" : pair[1]);
        }
        // Per the servlet API a null value removes the attribute, so a visit without FESUserID
        // clears any earlier user.
        session.setAttribute(FESUSERID, params.get(FESUSERID));
        return getPage(params.get(FUNCTIONID));
    }

    private String getPage(String funcId) {
        if(funcId == null) return "index";

        String[] tokens = funcId.split("_");
        switch (tokens[0]) {
            case "CR":
                return CreateCouponController.BASE_PATH;
            default:
                return "index";
        }
    }

    @GetMapping("")
    public ModelAndView index(HttpServletRequest req, Model m) {
        String params = req.getQueryString();
        return new ModelAndView("redirect:/"+parseParams(params, req.getSession()));
    }





}
