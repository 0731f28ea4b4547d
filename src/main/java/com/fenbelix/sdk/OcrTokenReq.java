/*
 * Mutable request body built bottom-up: the caller creates the innermost beans, fills them through
 * setters and passes each to its parent, ending with setAuth. Nothing is checked or defaulted, so
 * a level never set stays null, and with no getters anywhere a JSON writer has to read the private
 * fields.
 */
package com.fenbelix.sdk;

import java.util.List;

/**
 * 华为 IAM 密码方式获取 token 的请求体：
 * {auth:{identity:{methods,password:{user:{name,password,domain:{name}}}},scope:{project:{name}}}}
 */
public class OcrTokenReq {
    private AuthBean auth;

    public void setAuth(AuthBean auth) { this.auth = auth; }

    public static class AuthBean {
        private IdentityBean identity;
        private ScopeBean scope;

        public void setIdentity(IdentityBean identity) { this.identity = identity; }

        public void setScope(ScopeBean scope) { this.scope = scope; }

        public static class IdentityBean {
            /**
             * Holds the method names as a list, so several can be sent in one request.
             */
            private List<String> methods;
            private PasswordBean password;

            public void setMethods(List<String> methods) { this.methods = methods; }

            public void setPassword(PasswordBean password) { this.password = password; }

            public static class PasswordBean {
                private UserBean user;

                public void setUser(UserBean user) { this.user = user; }

                public static class UserBean {
                    private String name;
                    private String password;
                    /**
                     * The domain the user belongs to, as a nested object holding only its name.
                     */
                    private DomainBean domain;

                    public void setName(String name) { this.name = name; }

                    public void setPassword(String password) { this.password = password; }

                    public void setDomain(DomainBean domain) { this.domain = domain; }

                    public static class DomainBean {
                        private String name;

                        public void setName(String name) { this.name = name; }
                    }
                }
            }
        }

        public static class ScopeBean {
            /**
             * The scope names the project the token is requested for.
             */
            private ProjectBean project;

            public void setProject(ProjectBean project) { this.project = project; }

            public static class ProjectBean {
                private String name;

                public void setName(String name) { this.name = name; }
            }
        }
    }
}
