CREATE DATABASE IF NOT EXISTS distribute DEFAULT CHARACTER SET utf8mb4;
USE distribute;

CREATE TABLE IF NOT EXISTS dtt_app_config (
    id bigint NOT NULL AUTO_INCREMENT,
    pid bigint DEFAULT NULL,
    prefix_code varchar(32) DEFAULT NULL,
    code varchar(64) DEFAULT NULL,
    value varchar(1024) DEFAULT NULL,
    comment varchar(255) DEFAULT NULL,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dtt_nodes (
    id bigint NOT NULL AUTO_INCREMENT,
    ip varchar(64) DEFAULT NULL,
    comment varchar(255) DEFAULT NULL,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dtt_register (
    id bigint NOT NULL AUTO_INCREMENT,
    event_type varchar(64) DEFAULT NULL,
    customer_no varchar(64) DEFAULT NULL,
    sys_origin varchar(64) DEFAULT NULL,
    platform_no varchar(64) DEFAULT NULL,
    url varchar(512) DEFAULT NULL,
    normal_route varchar(255) DEFAULT NULL,
    retry_count int DEFAULT NULL,
    prefix_code varchar(32) DEFAULT NULL,
    is_valid int DEFAULT 1,
    tailor_field text,
    map_field text,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dtt_event_get_record (
    req_no bigint NOT NULL AUTO_INCREMENT,
    msg_id varchar(64) DEFAULT NULL,
    customer_no varchar(64) DEFAULT NULL,
    event_type varchar(64) DEFAULT NULL,
    sys_origin varchar(64) DEFAULT NULL,
    content text,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (req_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dtt_msg_record (
    id bigint NOT NULL AUTO_INCREMENT,
    msg_id varchar(64) DEFAULT NULL,
    route varchar(255) DEFAULT NULL,
    content text,
    cid bigint DEFAULT NULL,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dtt_push_result (
    id bigint NOT NULL AUTO_INCREMENT,
    msg_id varchar(64) DEFAULT NULL,
    code varchar(32) DEFAULT NULL,
    msg text,
    count int DEFAULT NULL,
    cid bigint DEFAULT NULL,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dtt_other_app_usable (
    id bigint NOT NULL AUTO_INCREMENT,
    cid bigint DEFAULT NULL,
    count int DEFAULT NULL,
    is_valid int DEFAULT NULL,
    msg text,
    node_ip varchar(64) DEFAULT NULL,
    pz varchar(32) DEFAULT NULL,
    create_time datetime DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;
