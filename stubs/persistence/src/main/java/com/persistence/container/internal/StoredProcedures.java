/*
 * Stands in for the stored procedures of the server's database schema, whose definitions are not in
 * the repository: Java handlers over the H2 tables, registered with the replacement runtime when the
 * class is loaded (ps-config entry "procedures"). Their behaviour is worked out from their callers.
 */
package com.persistence.container.internal;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StoredProcedures {
    static {
        NativePObjectFactory.registerProcedure("webdav_preparePropfind", StoredProcedures::preparePropfind);
        NativePObjectFactory.registerProcedure("webdav_preparePropfind2", StoredProcedures::preparePropfind2);
        NativePObjectFactory.registerProcedure("getAssetDetail2", StoredProcedures::assetDetail2);
        NativePObjectFactory.registerProcedure("getProjectSize", StoredProcedures::projectSize);
        NativePObjectFactory.registerProcedure("getIncomingLinkCount", StoredProcedures::incomingLinkCount);
        NativePObjectFactory.registerProcedure("deleteProject", StoredProcedures::deleteProject);
    }

    private StoredProcedures() { }

    /** The ids of an argument such as '7-9-12' (dashes or commas, quotes optional). */
    private static Integer[] ids(String args) {
        List<Integer> ids = new ArrayList<>();
        for (String s : args.replace("'", "").split("[-,\\s]+")) {
            if (!s.isEmpty()) ids.add(Integer.valueOf(s));
        }
        return ids.toArray(new Integer[0]);
    }

    private static ResultSet query(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            if (p instanceof Object[]) p = conn.createArrayOf("INTEGER", (Object[]) p);
            ps.setObject(i + 1, p);
        }
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    private static NativeEnumeration rows(NativeClassDesc cls, boolean transientRows, Connection conn, String sql, Object... params)
            throws SQLException {
        try (ResultSet rs = query(conn, sql, params)) {
            return NativePObjectFactory.rows(cls, rs, transientRows);
        }
    }

    /** webdav_preparePropfind('ids'): the asset leaves of the ids. */
    private static NativeEnumeration preparePropfind(NativeClassDesc cls, String args, Connection conn) throws SQLException {
        return rows(cls, false, conn, "SELECT * FROM " + cls.getDefaultTableName() + " WHERE id = ANY(?) ORDER BY id", (Object) ids(args));
    }

    /**
     * webdav_preparePropfind2('ids'): per asset the head revision (its comment, size, version,
     * generation, id, date), the sums of the ids and generations of the asset's properties, the head
     * revision's metadata (NULL if none) and the asset's lock.
     */
    private static NativeEnumeration preparePropfind2(NativeClassDesc cls, String args, Connection conn) throws SQLException {
        return rows(cls, true, conn, "SELECT a.id AS id, c.comment AS checkinComment, v.contentSize AS contentSize,"
                + " v.version AS headVersion, v.generation AS headGeneration, v.id AS headID,"
                + " v.modificationDate AS headModificationDate,"
                + " (SELECT SUM(p.id) FROM BHAssetProperty p WHERE p.assetId = a.id) AS sumOfAssetPropertyId,"
                + " (SELECT SUM(p.generation) FROM BHAssetProperty p WHERE p.assetId = a.id) AS sumOfAssetPropertyGeneration,"
                + " m.id AS headMetadataId, m.generation AS headMetadataGeneration,"
                + " (SELECT MIN(l.id) FROM BHLock l WHERE l.assetId = a.id) AS lockId"
                + " FROM BHAssetLeaf a LEFT JOIN BHAssetVersion v ON v.id = a.headRevisionId"
                + " LEFT JOIN BHChangelist c ON c.id = v.changelistId"
                + " LEFT JOIN BHXMPMetadata m ON m.assetVersionId = v.id"
                + " WHERE a.id = ANY(?) ORDER BY a.id", (Object) ids(args));
    }

    /**
     * getAssetDetail2('ids'): per asset its users, the head revision's comment, size, version, id and
     * date, the number of links to the asset, and hasBrokenLinks, NULL unless one of its links has no
     * destination or one of type 10 (phantom) or deleted.
     */
    private static NativeEnumeration assetDetail2(NativeClassDesc cls, String args, Connection conn) throws SQLException {
        return rows(cls, true, conn, "SELECT a.id AS id, c.comment AS checkinComment, a.creationUserId AS creationUserId,"
                + " a.modificationUserId AS modificationUserId, v.contentSize AS headContentSize, v.version AS headVersion,"
                + " v.id AS headID, v.modificationDate AS headModificationDate,"
                + " (SELECT COUNT(*) FROM BHLink k WHERE k.destinationId = a.id) AS incomingLinkCount,"
                + " (SELECT MIN(k.id) FROM BHLink k LEFT JOIN BHAssetLeaf d ON d.id = k.destinationId"
                + "   WHERE k.sourceId = a.id AND (k.destinationId IS NULL"
                + "   OR (k.destinationId <> k.sourceId AND (d.type = 10 OR d.deleted = 1)))) AS hasBrokenLinks"
                + " FROM BHAssetLeaf a LEFT JOIN BHAssetVersion v ON v.id = a.headRevisionId"
                + " LEFT JOIN BHChangelist c ON c.id = v.changelistId"
                + " WHERE a.id = ANY(?) ORDER BY a.id", (Object) ids(args));
    }

    /** getProjectSize(id): the content size of all revisions of the project's assets. */
    private static NativeEnumeration projectSize(NativeClassDesc cls, String args, Connection conn) throws SQLException {
        Integer id = ids(args)[0];
        return rows(cls, true, conn, "SELECT CAST(? AS INTEGER) AS id, CAST(COALESCE(SUM(v.contentSize), 0) AS INTEGER) AS contentSize"
                + " FROM BHAssetVersion v, BHAssetLeaf a WHERE v.assetId = a.id AND a.projectId = ?", id, id);
    }

    /** getIncomingLinkCount(id): the number of links whose destination is the asset. */
    private static NativeEnumeration incomingLinkCount(NativeClassDesc cls, String args, Connection conn) throws SQLException {
        Integer id = ids(args)[0];
        return rows(cls, true, conn, "SELECT CAST(? AS INTEGER) AS id, CAST(COUNT(*) AS INTEGER) AS result"
                + " FROM BHLink WHERE destinationId = ?", id, id);
    }

    /**
     * deleteProject(id), run in the caller's transaction: deletes the project, its assets, its group,
     * and everything these own through dependent relationships (versions, properties, links, locks,
     * roles, labels, backups, executions, ...), then sets the nullable foreign keys of the remaining
     * rows that pointed at deleted ones to NULL (links from other projects, for example). Objects of
     * the affected rows leave the identity map (relationships have single-column foreign keys).
     */
    private static NativeEnumeration deleteProject(NativeClassDesc cls, String args, Connection conn) throws SQLException {
        NativeProjectDesc meta = Database.getProject();
        Integer id = ids(args)[0];
        Map<NativeClassDesc, Map<List<Object>, Object[]>> doomed = new LinkedHashMap<>();
        List<Object[]> todo = new ArrayList<>();
        NativeClassDesc project = meta.getClassDesc("BHProject");
        collect(conn, doomed, todo, project, "id", List.of(id));
        collect(conn, doomed, todo, meta.getClassDesc("BHAssetLeaf"), "projectId", List.of(id));
        for (Object[] row : doomed.getOrDefault(project, Map.of()).values()) {
            Object group = row[project.indexOf(attribute(project, "groupId"))];
            if (group != null) collect(conn, doomed, todo, meta.getClassDesc("BHGroup"), "id", List.of(group));
        }
        while (!todo.isEmpty()) {
            Map<NativeClassDesc, List<Object[]>> batch = new LinkedHashMap<>();
            for (Object[] t : todo) batch.computeIfAbsent((NativeClassDesc) t[0], k -> new ArrayList<>()).add((Object[]) t[1]);
            todo = new ArrayList<>();
            for (Map.Entry<NativeClassDesc, List<Object[]>> e : batch.entrySet()) {
                NativeClassDesc c = e.getKey();
                for (NativeArcDesc arc : c.allArcs()) {
                    NativeRelDesc rel = arc.getRelationship();
                    if (!arc.isDependent() || rel == null) continue;
                    NativeFKeyMapDesc map = rel.getAllFKeyMaps()[0];
                    boolean fkSide = rel.getArc2() == arc;
                    NativeAttrDesc mine = fkSide ? map.getForeignKey() : map.getPrimaryKey();
                    NativeAttrDesc theirs = fkSide ? map.getPrimaryKey() : map.getForeignKey();
                    List<Object> values = new ArrayList<>();
                    for (Object[] row : e.getValue()) if (row[c.indexOf(mine)] != null) values.add(row[c.indexOf(mine)]);
                    if (values.isEmpty()) continue;
                    for (NativeClassDesc target : theirs.getContainingClass().concreteClasses()) {
                        collect(conn, doomed, todo, target, theirs.getColumnName(), values);
                    }
                }
            }
        }
        for (Map.Entry<NativeClassDesc, Map<List<Object>, Object[]>> e : doomed.entrySet()) {
            NativeClassDesc c = e.getKey();
            List<NativeAttrDesc> keys = c.keyAttributes();
            if (e.getValue().isEmpty()) continue;
            if (keys.size() == 1) {
                update(conn, "DELETE FROM " + c.getDefaultTableName() + " WHERE " + keys.get(0).getColumnName() + " = ANY(?)",
                        (Object) e.getValue().keySet().stream().map(k -> k.get(0)).toArray());
            } else {
                StringBuilder sql = new StringBuilder("DELETE FROM ").append(c.getDefaultTableName()).append(" WHERE ");
                for (int i = 0; i < keys.size(); i++) sql.append(i > 0 ? " AND " : "").append(keys.get(i).getColumnName()).append(" = ?");
                for (List<Object> key : e.getValue().keySet()) update(conn, sql.toString(), key.toArray());
            }
            for (Object[] row : e.getValue().values()) NativePObjectFactory.changedByProcedure(c, row, true);
        }
        Set<NativeRelDesc> relationships = new LinkedHashSet<>();
        for (NativeClassDesc c : meta.getClasses()) {
            for (NativeArcDesc arc : c.getArcs()) if (arc.getRelationship() != null) relationships.add(arc.getRelationship());
        }
        for (NativeRelDesc rel : relationships) {
            NativeFKeyMapDesc map = rel.getAllFKeyMaps()[0];
            NativeAttrDesc fk = map.getForeignKey();
            if (!fk.getNullAllowed()) continue;
            List<Object> values = new ArrayList<>();
            for (NativeClassDesc c : map.getPrimaryKey().getContainingClass().concreteClasses()) {
                for (Object[] row : doomed.getOrDefault(c, Map.of()).values()) values.add(row[c.indexOf(map.getPrimaryKey())]);
            }
            if (values.isEmpty()) continue;
            for (NativeClassDesc c : fk.getContainingClass().concreteClasses()) {
                Object[] array = values.toArray();
                List<Object[]> changed = select(conn, c, fk.getColumnName(), array);
                if (changed.isEmpty()) continue;
                update(conn, "UPDATE " + c.getDefaultTableName() + " SET " + fk.getColumnName() + " = NULL WHERE "
                        + fk.getColumnName() + " = ANY(?)", (Object) array);
                for (Object[] row : changed) NativePObjectFactory.changedByProcedure(c, row, false);
            }
        }
        return new NativeEnumeration(new ArrayList<>());
    }

    private static NativeAttrDesc attribute(NativeClassDesc c, String column) {
        for (NativeAttrDesc a : c.allAttributes()) if (a.getColumnName().equalsIgnoreCase(column)) return a;
        throw new IllegalArgumentException(c + " has no column " + column);
    }

    /** Adds the rows of a concrete class whose column has one of the values and that are new to doomed. */
    private static void collect(Connection conn, Map<NativeClassDesc, Map<List<Object>, Object[]>> doomed, List<Object[]> todo,
                                NativeClassDesc c, String column, List<Object> values) throws SQLException {
        Map<List<Object>, Object[]> rows = doomed.computeIfAbsent(c, k -> new LinkedHashMap<>());
        for (Object[] row : select(conn, c, column, values.toArray())) {
            List<Object> key = new ArrayList<>();
            for (NativeAttrDesc k : c.keyAttributes()) key.add(row[c.indexOf(k)]);
            if (rows.putIfAbsent(key, row) == null) todo.add(new Object[] { c, row });
        }
    }

    /** The rows (values in allAttributes order) of a concrete class whose column has one of the values. */
    private static List<Object[]> select(Connection conn, NativeClassDesc c, String column, Object[] values) throws SQLException {
        List<Object[]> result = new ArrayList<>();
        try (ResultSet rs = query(conn, "SELECT * FROM " + c.getDefaultTableName() + " WHERE " + column + " = ANY(?)", (Object) values)) {
            ResultSetMetaData md = rs.getMetaData();
            Map<String, Integer> columns = new HashMap<>();
            for (int i = md.getColumnCount(); i > 0; i--) columns.put(md.getColumnLabel(i).toUpperCase(), i);
            List<NativeAttrDesc> all = c.allAttributes();
            while (rs.next()) {
                Object[] row = new Object[all.size()];
                for (int i = 0; i < row.length; i++) {
                    Integer at = columns.get(all.get(i).getColumnName().toUpperCase());
                    if (at != null) row[i] = Database.read(rs, at, all.get(i).getDataType());
                }
                result.add(row);
            }
        }
        return result;
    }

    private static void update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                Object p = params[i];
                if (p instanceof Object[]) p = conn.createArrayOf("INTEGER", (Object[]) p);
                ps.setObject(i + 1, p);
            }
            ps.executeUpdate();
        }
    }
}
