/*
 * Handles GET requests at the report download base path by returning a fixed view name for Spring
 * to resolve and render. The handler does not read the request or add anything to the model.
 */
package com.nt.smthk.voucher.controller.report;

import com.nt.smthk.voucher.controller.PluginBaseController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = ReportDownloadController.BASE_PATH)
public class ReportDownloadController extends PluginBaseController
{
    public static final String BASE_PATH = "com/nt/smthk/voucher/report/download";
    public static final String PAGE_ID = "report.download";

    /**
     * Maps the empty sub-path, so the bare base path hits this method.
     */
    @GetMapping(value = "")
    public String index(HttpServletRequest req, Model m)
    {
        return "com/nt/smthk/voucher/index";
    }

}
