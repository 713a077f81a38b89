/*
 * Holds a company's structure as nested data: a list of departments, each with a name and its own
 * list of employees, and each employee with a user id, nickname, position and role number. The
 * classes carry no logic and check nothing. Lists are stored and returned as given, without
 * copying, so a change made through a returned list changes this object, and a list that was never
 * set reads as null.
 */
package org.prirenia.iimm.chat.bean.company;

import java.util.List;

/**
 * A company's structure: its departments, each with its employees.
 */
public class StructBeanNetInfo {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DepartmentsBean> departments;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public static class DepartmentsBean {
        private String departName;
        private List<EmployeesBean> employees;

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public List<EmployeesBean> getEmployees() {
            return employees;
        }

        public void setEmployees(List<EmployeesBean> employees) {
            this.employees = employees;
        }

        /** An employee: the user, their position, and role 3 marks a manager. */
        public static class EmployeesBean {
            /**
             * An int here, while MucRoomMember and ChatMessage carry user ids as strings, so
             * comparing them needs a conversion.
             */
            private int userId;
            private String nickname;
            private String position;
            private int role;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }
        }
    }
}
