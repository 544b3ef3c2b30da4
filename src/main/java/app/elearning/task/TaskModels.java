package app.elearning.task;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.Course;
import app.model.Tag;

/**
 * Serializable holders with public fields and no logic.
 */
public class TaskModels {

    /**
     * These are inner, non-static classes: creating one needs a TaskModels instance, and each
     * holds a reference to it.
     */
    public class AssignmentItem implements Serializable {
        public String description;
        public String name;
        public int maxPoints;
        public int status;
        public int submitted;

        public AssignmentItem() {
        }
    }

    public class CourseContent implements Serializable {
        /**
         * Both lists start empty, never null.
         */
        public ArrayList<Course> courses = new ArrayList<>();
        public ArrayList<Tag> tags = new ArrayList<>();

        public CourseContent() {
        }
    }

    public class CourseRef implements Serializable {
        public int id;
        public String name;

        public CourseRef() {
        }
    }

    /**
     * size and count are plain ints and default to 0 until set.
     */
    /** The post to delete on a course wall and its parent (0 for a top-level post). */
    public class DeletePostParams implements Serializable {
        public int postId;
        public int parentId;

        public DeletePostParams() {
        }
    }

    public class FileInfo implements Serializable {
        public String mimeType;
        public String name;
        public int id;
        public int size;
        public int count;
        public int teacherId;
        public int courseId;
        public int originalMsgId;
        public String subject;
        public String content;

        public FileInfo() {
        }
    }

    /** A new forum post: the theme it goes to, its title and its text. */
    public class ForumPost implements Serializable {
        public int themeId;
        public String title;
        public String body;

        public ForumPost() {
        }
    }

    public class IdPair implements Serializable {
        public int first;
        public int second;

        public IdPair() {
        }
    }

    public class IdPairSimple implements Serializable {
        public int id;
        public int count;

        public IdPairSimple() {
        }
    }

    public class LinkItem implements Serializable {
        public String description;
        public String name;
        public String link;
        public int id;
        public int type;

        public LinkItem() {
        }
    }

    /** Which course wall to read: the course, how many posts, and whether it is a subgroup's wall. */
    public class PostsParams implements Serializable {
        public int courseId;
        public int limit;
        public boolean subgroupWall;

        public PostsParams() {
        }
    }

    /**
     * A course wall post to save: postId 0 makes a new post, another id edits that post. filePath
     * and mimeType name an optional attachment.
     */
    public class SavePostParams implements Serializable {
        public int postId;
        public int parentId;
        public int courseId;
        public int wallId;
        public String content;
        public String filePath;
        public String mimeType;

        public SavePostParams() {
        }
    }

    public class StatusFlag implements Serializable {
        public boolean flag;
        public int id;
        public int status;

        public StatusFlag() {
        }
    }

    public class StringLists implements Serializable {
        /**
         * Both lists start empty, never null.
         */
        public ArrayList<String> names = new ArrayList<>();
        public ArrayList<String> links = new ArrayList<>();

        public StringLists() {
        }
    }

    public class TaskItem implements Serializable {
        public String description;
        public String name;
        public int id;
        public int score;
        public int status;

        public TaskItem() {
        }
    }

    public class TestItem implements Serializable {
        public String date;
        public String name;
        public String link;
        public int id;
        public int kind;
        public int count;
        public int moduleId;

        public TestItem() {
        }
    }

    public class UnitItem implements Serializable {
        public String description;
        public String name;
        public int id;

        public UnitItem() {
        }
    }

    /**
     * A chat room and the user reading it.
     */
    public class ChatParams implements Serializable {
        public String channel;
        public int userId;

        public ChatParams() {
        }
    }

    /**
     * The acting chat user (channel, id, name, role) and the text that it sends.
     */
    public class SendMessageParams implements Serializable {
        public String channel;
        public int userId;
        public String userName;
        public int userRole;
        public String text;

        public SendMessageParams() {
        }
    }

    /**
     * The acting chat user and the id of the user to remove from the room.
     */
    public class KickParams implements Serializable {
        public String channel;
        public int userId;
        public String userName;
        public int userRole;
        public int kickUserId;

        public KickParams() {
        }
    }

    /**
     * The acting chat user and the id of the message to delete.
     */
    public class ChatDeleteParams implements Serializable {
        public String channel;
        public int userId;
        public String userName;
        public int userRole;
        public int id;

        public ChatDeleteParams() {
        }
    }
}
