/*
 * Boots the distribute service as a Spring Boot app that registers with Eureka, reads Apollo
 * config, builds Feign clients, runs @Async methods and binds SQS listeners found under the
 * listener.sqs package. MyBatis mappers come from the dao and daoext packages.
 */
package com.calnelor.distribute;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.cache.conf.RedisConfig;
import com.calnelor.phoenix.cache.manager.RedisCacheManager;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.autoconfigure.data.redis.RedisRepositoriesAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Spring's own Redis auto-configuration is switched off, so the Redis beans come only from the
 * imported RedisConfig, RedisCacheManager and RedisUtil.
 */
@SpringBootApplication(scanBasePackages = "com.calnelor",
		exclude = {RedisAutoConfiguration.class, RedisRepositoriesAutoConfiguration.class}
)
@MapperScan({"com.calnelor.distribute.service.repository.dao", "com.calnelor.distribute.service.repository.daoext"})
@Import({RedisConfig.class, RedisCacheManager.class, RedisUtil.class})
@EnableEurekaClient
@ServletComponentScan
@EnableApolloConfig
@EnableConfigurationProperties
@EnableFeignClients
@EnableAsync
@EnableAwsClient(packages = {"com.calnelor.distribute.listener.sqs"})
public class DistributeApplication {

	// Entry point. Scanning covers all of com.calnelor, not just this module's package.
	public static void main(String[] args) {
		// Starts the context with the annotations above, and the command-line args pass through to
		// Spring.
		SpringApplication.run(DistributeApplication.class, args);
	}

}
