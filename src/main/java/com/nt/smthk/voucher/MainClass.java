package com.nt.smthk.voucher;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MainClass {
	
	public static void main( String[] args ) {
        // Boots the context from PluginInitializer rather than from this annotated class.
        SpringApplication.run(PluginInitializer.class, args);
    }

}
