-- Tables of the dynamic-form (dform) engine, in the columns its SQL names.

CREATE TABLE IF NOT EXISTS dyn_form_category (
	cat_id varchar(32) PRIMARY KEY,
	cat_name varchar(200),
	parent_id varchar(32),
	cat_path varchar(500),
	belong_app varchar(500)
);

CREATE TABLE IF NOT EXISTS dyn_form_template (
	dyn_id varchar(32) PRIMARY KEY,
	dyn_ename varchar(200),
	dyn_cname varchar(200),
	dyn_version varchar(32),
	dyn_oper_code varchar(200),
	dyn_metadate text,
	dyn_desc_info varchar(1000),
	dyn_remark varchar(1000),
	cat_id varchar(32)
);

CREATE TABLE IF NOT EXISTS pub_application (
	app_id varchar(32) PRIMARY KEY,
	app_code varchar(200)
);

CREATE TABLE IF NOT EXISTS dyn_oper_permit (
	dop_id varchar(32) PRIMARY KEY,
	dyn_oper_code varchar(200),
	dop_permit text
);

CREATE TABLE IF NOT EXISTS dyn_attachment (
	ath_id varchar(32) PRIMARY KEY,
	ath_name varchar(500),
	ath_size bigint,
	ath_folder varchar(500),
	ath_creat_time timestamp,
	ath_creator varchar(100),
	ath_p_module varchar(100),
	ath_remark varchar(1000),
	ath_type varchar(200),
	ath_contents text
);

CREATE TABLE IF NOT EXISTS dyn_store (
	store_id varchar(32) PRIMARY KEY,
	dyn_oper_code varchar(200),
	store_version varchar(32),
	store_data text
);

CREATE TABLE IF NOT EXISTS pub_code (
	type_id varchar(32) NOT NULL,
	code_id varchar(32) NOT NULL,
	code_name varchar(200),
	PRIMARY KEY (type_id, code_id)
);

-- The scheduler screen's jobs (persistence.PubScheduler).
CREATE TABLE IF NOT EXISTS pub_scheduler (
	schl_id varchar(32) PRIMARY KEY,
	schl_name varchar(200),
	schl_remark varchar(1000),
	schl_type varchar(1),
	usable varchar(1),
	cron_expression varchar(200),
	clz_name varchar(500),
	config_xml text,
	schl_creator varchar(100),
	start_time timestamp,
	end_time timestamp,
	next_fire_time timestamp,
	repeat_count integer,
	repeat_interval integer,
	times_triggered bigint
);
