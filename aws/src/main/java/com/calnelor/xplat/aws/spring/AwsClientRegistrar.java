/*
 * Spring calls setEnvironment on this registrar before registerBeanDefinitions. That method first
 * pushes the xplat.aws.* settings into Conf and only then scans. The scan looks through each
 * package listed in EnableAwsClient for classes carrying SQSListener and registers one bean
 * definition per class, named by its fully qualified class name. Bean definitions are registered
 * before any singleton is created, so Conf already holds the settings when the listener beans are
 * built and started.
 */
package com.calnelor.xplat.aws.spring;

import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Properties;

import net.wicp.tams.common.Conf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Imported by EnableAwsClient: copies the xplat.aws.* settings of the Spring Environment into Conf
 * and registers the @SQSListener classes of the named packages as beans (AbsSQSListener starts
 * their polling when the context is refreshed).
 */
public class AwsClientRegistrar implements ImportBeanDefinitionRegistrar, EnvironmentAware {

    private static final Logger log = LoggerFactory.getLogger(AwsClientRegistrar.class);

    private static final String PREFIX = "xplat.aws.";

    private Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        copySettings();
        // packages is a required annotation attribute, so the array is never null; an empty array
        // copies the settings and registers nothing.
        String[] packages = (String[]) metadata.getAnnotationAttributes(EnableAwsClient.class.getName()).get("packages");
        // false turns off the default component filters, so a class is a candidate only through
        // the SQSListener filter below, with or without @Component.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false, environment);
        scanner.addIncludeFilter(new AnnotationTypeFilter(SQSListener.class));
        for (String pkg : packages) {
            for (BeanDefinition definition : scanner.findCandidateComponents(pkg)) {
                log.info("SQS listener {}", definition.getBeanClassName());
                registry.registerBeanDefinition(definition.getBeanClassName(), definition);
            }
        }
    }

    private void copySettings() {
        Properties props = new Properties();
        // Names come from every enumerable source, but each value is read through the Environment,
        // which returns the highest-precedence value with placeholders resolved. A name found in
        // several sources is therefore set again with that same value. Properties held only in
        // non-enumerable sources are not copied.
        for (PropertySource<?> source : ((ConfigurableEnvironment) environment).getPropertySources()) {
            if (source instanceof EnumerablePropertySource) {
                for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                    if (name.startsWith(PREFIX) && environment.getProperty(name) != null) {
                        props.setProperty(name, environment.getProperty(name));
                    }
                }
            }
        }
        Conf.overProp(props);
    }
}
