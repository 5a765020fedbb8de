/*
 * Stand-in for Aliyun OSS and its STS token server, for AliOSSUtil (the debug settings screen):
 * GET /oss/sts answers temporary credentials; /oss/<bucket>/<key> (or path-style /<bucket>/<key>)
 * stores (PUT) and returns (GET) objects in memory; GET <bucket>?acl answers the bucket ACL;
 * GET <bucket>/ lists keys.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class Oss {
    private Oss() {
    }

    static void serve(StubServer s, StubServer.Http h) throws IOException {
        String key = h.path.replaceFirst("^/(oss/)?", ""), query = h.query, method = h.method;
        byte[] body = h.body;
        h.out.put("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if ("sts".equals(key)) {
            JsonObject o = Store.obj("StatusCode", 200, "AccessKeyId", "STS.local", "AccessKeySecret", "local-secret",
                    "SecurityToken", "local-token", "Expiration", Instant.now().plusSeconds(3600).toString());
            h.send(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        } else if (query != null && query.contains("acl")) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><AccessControlPolicy><Owner><ID>local</ID><DisplayName>local</DisplayName></Owner>"
                    + "<AccessControlList><Grant>public-read</Grant></AccessControlList></AccessControlPolicy>";
            h.send(200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        } else if ("PUT".equals(method)) {
            String type = h.header("content-type");
            s.blobs.put("oss/" + key, new StubServer.Blob(body, type));
            // This ETag is a Java array hash in hex, not the MD5 of the body that OSS gives.
            h.out.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            h.send(200, "text/plain", new byte[0]);
        } else if ("DELETE".equals(method)) {
            s.blobs.remove("oss/" + key);
            h.send(204, "text/plain", new byte[0]);
        } else if (key.endsWith("/") || !key.contains("/")) {
            String bucket = key.replace("/", "");
            List<String> keys = new ArrayList<>();
            synchronized (s.blobs) {
                for (String k : s.blobs.keySet()) if (k.startsWith("oss/" + bucket + "/")) keys.add(k.substring(5 + bucket.length()));
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>" + bucket + "</Name>");
            for (String k : keys) xml.append("<Contents><Key>").append(k).append("</Key></Contents>");
            h.send(200, "application/xml", xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.Blob b = s.blobs.get("oss/" + key);
            if (b == null) h.send(404, "application/xml",
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            else h.send(200, b.type, b.bytes);
        }
    }
}
