/*
 * Declares an otherwise empty Spring controller mapped to the plugin's base path, held in
 * BASE_PATH.
 */
package com.nt.smthk.voucher.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(MainController.BASE_PATH)
public class MainController {
    public static final String BASE_PATH = "com/nt/smthk/voucher";
}
