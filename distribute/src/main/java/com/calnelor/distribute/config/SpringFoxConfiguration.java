/*
 * Builds two Swagger 2 documentation groups in every profile except "prod": "api-v1" selects by
 * the catch-all path regex only, while "other" takes RestController classes whose paths fall
 * outside "/api-v1/".
 */
package com.calnelor.distribute.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 配置文档生成
 *
 */
@Profile("!prod")
@Configuration
@EnableSwagger2
public class SpringFoxConfiguration {
    @Bean
    public Docket imscApiV1Docket() {
        // Only the ".*" path regex is applied here, so this group is not narrowed to
        // RestController classes the way the "other" group is.
        return new Docket(DocumentationType.SWAGGER_2).select()
                                                      .paths(PathSelectors.regex(".*"))
                                                      .build()
                                                      .groupName("api-v1");
    }

    @Bean
    public Docket imscRestDocket() {
        return new Docket(DocumentationType.SWAGGER_2).select()
                                                      .apis(RequestHandlerSelectors.withClassAnnotation(
                                                              RestController.class))
                                                      .paths(input -> !PathSelectors.regex("/api-v1/.*")
                                                                                    .apply(input))
                                                      .build()
                                                      .groupName("other");
    }
}
