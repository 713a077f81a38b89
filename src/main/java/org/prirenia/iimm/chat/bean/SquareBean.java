/*
 * Describes entries of the Discover tab; the outer class holds no data of its own and only groups
 * DataBean, one object per entry.
 */
package org.prirenia.iimm.chat.bean;

/**
 * The Discover tab's entries. discoverNum 1-6 are the fixed header rows; higher ones are links.
 */
public class SquareBean {

    /** One entry. */
    public static class DataBean {
        private String id;
        /**
         * Selects how an entry is treated. For example, 4 lies within 1-6 and is one of the fixed
         * header rows, while 7 is above that range and is treated as a link.
         */
        private int discoverNum;
        private String discoverName;
        private String discoverImg;
        /**
         * Plain string stored as given; nothing here checks that it is a well-formed address.
         */
        private String discoverLinkURL;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getDiscoverNum() {
            return discoverNum;
        }

        public void setDiscoverNum(int discoverNum) {
            this.discoverNum = discoverNum;
        }

        public String getDiscoverName() {
            return discoverName;
        }

        public void setDiscoverName(String discoverName) {
            this.discoverName = discoverName;
        }

        public String getDiscoverImg() {
            return discoverImg;
        }

        public void setDiscoverImg(String discoverImg) {
            this.discoverImg = discoverImg;
        }

        public String getDiscoverLinkURL() {
            return discoverLinkURL;
        }

        public void setDiscoverLinkURL(String discoverLinkURL) {
            this.discoverLinkURL = discoverLinkURL;
        }
    }
}
