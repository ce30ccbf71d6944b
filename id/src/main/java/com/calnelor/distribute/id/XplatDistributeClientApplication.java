/*
 * Boots the Spring Boot service, registers it with service discovery and scans this package tree
 * for Feign client interfaces.
 */
package com.calnelor.distribute.id;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;

@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients
public class XplatDistributeClientApplication {
  public static void main(String[] args) {
    // Component scanning is rooted at this package.
    SpringApplication.run(XplatDistributeClientApplication.class, args);
  }
}
