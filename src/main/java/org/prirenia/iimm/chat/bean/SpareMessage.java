package org.prirenia.iimm.chat.bean;

import java.util.List;

/**
 * A stanza as the push channel sends it in JSON: the message attributes and its child elements,
 * the first one with character data being the body.
 */
public class SpareMessage {
    private AttributesBean attributes;
    private List<ChildrenBean> children;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class AttributesBean {
        private String from;
        private String to;
        private String type;
        private String id;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }

    public static class ChildrenBean {
        private String name;
        private String cData;

        public String getName() {
            return name;
        }

        public String getcData() {
            return cData;
        }
    }
}
