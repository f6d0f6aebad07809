package com.nt.smthk.voucher;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MainClass {
	
	public static void main( String[] args ) {
        // Boots the whole plug-in: this class scans its package, PluginInitializer included.
        SpringApplication.run(MainClass.class, args);
    }

}
