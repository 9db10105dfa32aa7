-- Tables the ACL managers (OracleAclManager, MySQLAclManager) query.

-- One access right of a subject (a user or a group) on an object.
CREATE TABLE macl (
    obj_type  VARCHAR(20)  NOT NULL,
    obj_id    BIGINT       NOT NULL,
    sub_type  VARCHAR(10)  NOT NULL,
    sub_id    VARCHAR(64)  NOT NULL,
    action    INT          NOT NULL,
    acl_level INT          NOT NULL,
    PRIMARY KEY (obj_type, obj_id, sub_type, sub_id)
);
CREATE INDEX in1_acl ON macl (obj_type, sub_type, sub_id);

-- A group's level, which its ACL rows take.
CREATE TABLE mgroup (
    uuid VARCHAR(64) NOT NULL PRIMARY KEY,
    glev INT         NOT NULL
);

CREATE TABLE group_ins (
    uuid        VARCHAR(64)  NOT NULL PRIMARY KEY,
    description VARCHAR(255)
);

CREATE TABLE user_ins (
    uuid       VARCHAR(64) NOT NULL PRIMARY KEY,
    last_name  VARCHAR(64),
    first_name VARCHAR(64)
);
