/*
 * Holds BookDetail, the book record that Gson builds from the server's JSON. Each field is filled
 * from the key named in its @SerializedName, and absent keys leave 0 or null.
 */
package com.minonix.rtoyapp.picturebook.response;

import com.google.gson.annotations.SerializedName;

public class ReadList {

    //书籍信息
    public static class BookDetail {

        /**
         * bookId and id are separate keys; getBookId returns this one, while getmId returns id.
         */
        @SerializedName("bookId")
        public int bookId;  //书本id

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;  //书名

        @SerializedName("author")
        public String author;  //作者

        @SerializedName("isbn")
        public String isbn;

        @SerializedName("publisher")
        public String publisher;

        @SerializedName("coverImage")
        public String coverImage;

        @SerializedName("description")
        public String description;

        /**
         * Kept as the raw int from the server; getSate returns it unchanged.
         */
        @SerializedName("state")
        public int state;

        /**
         * Stays the raw string the server sent; getCreateTime returns it without parsing.
         */
        @SerializedName("createdTime")
        public String createdTime;

        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;  //缩略图片链接

        public String getAuthor() {
            return author;
        }

        public int getBookId() {
            return bookId;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getCreateTime() {
            return createdTime;
        }

        public String getDes() {
            return description;
        }

        public String getIsbn() {
            return isbn;
        }

        public String getName() {
            return name;
        }

        public String getPublisher() {
            return publisher;
        }

        public int getSate() {
            return state;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getmId() {
            return id;
        }

        /**
         * thumbnailUrl is the only field with a setter, so callers can replace it after Gson has
         * filled the object.
         */
        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
