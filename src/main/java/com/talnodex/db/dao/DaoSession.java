/*
 * Builds one session's set of DAOs over a single database. For each of the 35 DAO classes, the
 * constructor takes the config DaoMaster registered, clones it, gives the clone an identity scope
 * of the requested type, and builds the DAO on it. It then maps entity classes to those DAOs for
 * the session's generic entity methods. Because the configs are cloned, entity caches are per
 * session: two sessions from one master can hold different objects for the same row. All fields
 * are final, so the set of DAOs is fixed for the session's lifetime.
 */
package com.talnodex.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.db.entity.Comment;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.entity.CustomerInfo;
import com.talnodex.db.entity.CustomerFollow;
import com.talnodex.db.entity.Department;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.entity.DuangReply;
import com.talnodex.db.entity.DuangSendHistory;
import com.talnodex.db.entity.EmojiEntity;
import com.talnodex.db.entity.EmojiVersion;
import com.talnodex.db.entity.EmpDetailInfo;
import com.talnodex.db.entity.Employee;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.entity.FarmerProfile;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.db.entity.GroupMessage;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.db.entity.MessageState;
import com.talnodex.db.entity.NoticeMessage;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.db.entity.RepeatableSchedule;
import com.talnodex.db.entity.RepeatableScheduleRecord;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.db.entity.ScheduleExecutionRecord;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.db.entity.SyncRecord;
import com.talnodex.db.entity.TemplateDataRecord;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.db.entity.UserAccount;
import com.talnodex.db.entity.UserRecord;
import com.talnodex.db.entity.WorkTemplate;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * The base AbstractDaoSession keeps the database handle and the map from entity class to DAO that
 * registerDao fills in the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, one per DAO. Each holds that DAO's database
     * handle and table metadata plus this session's identity scope, and is handed to exactly one
     * DAO below.
     */
    private final DaoConfig newBeanConfig;
    private final DaoConfig duangConfig;
    private final DaoConfig duangSendHistoryConfig;
    private final DaoConfig duangReplyConfig;
    private final DaoConfig allOrganizationConfig;
    private final DaoConfig customerContactsConfig;
    private final DaoConfig phoneContactConfig;
    private final DaoConfig projectConfig;
    private final DaoConfig noticeConfig;
    private final DaoConfig productTbConfig;
    private final DaoConfig dataRecordsConfig;
    private final DaoConfig iMGroupNoticeConfig;
    private final DaoConfig dBApplyNoticeConfig;
    private final DaoConfig dBEmpDelConfig;
    private final DaoConfig dBMessageDuangConfig;
    private final DaoConfig planSubScheduleEntityDaoConfig;
    private final DaoConfig planSelfScheduleEntityDaoConfig;
    private final DaoConfig execSubScheduleEntityDaoConfig;
    private final DaoConfig execSelfScheduleEntityDaoConfig;
    private final DaoConfig templateDaoConfig;
    private final DaoConfig templateDetailDaoConfig;
    private final DaoConfig scheduleDraftDaoConfig;
    private final DaoConfig inviteHistoryDaoConfig;
    private final DaoConfig cardDaoConfig;
    private final DaoConfig templateContactDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig electricalFenseDaoConfig;
    private final DaoConfig empLocationGroupInfoDaoConfig;
    private final DaoConfig employeeDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig emojiEntityDaoConfig;
    private final DaoConfig emojiVersionDaoConfig;
    private final DaoConfig customerFollowDaoConfig;
    private final DaoConfig customerContactsPzDaoConfig;
    private final DaoConfig empDetailInfoDaoConfig;


    /**
     * One DAO per config field, each built on its own config and this session. Pairing a DAO with
     * another DAO's config would send its statements to the wrong table, since the table name
     * comes from the config.
     */
    private final NewBeanDao newBeanDao;
    private final DuangDao duangDao;
    private final DuangSendHistoryDao duangSendHistoryDao;
    private final DuangReplyDao duangReplyDao;
    private final AllOrganizationDao allOrganizationDao;
    private final CustomerContactsDao customerContactsDao;
    private final PhoneContactDao phoneContactDao;
    private final ProjectDao projectDao;
    private final NoticeDao noticeDao;
    private final ProductTbDao productTbDao;
    private final DataRecordsDao dataRecordsDao;
    private final IMGroupNoticeDao iMGroupNoticeDao;
    private final DBApplyNoticeDao dBApplyNoticeDao;
    private final DBEmpDelDao dBEmpDelDao;
    private final DBMessageDuangDao dBMessageDuangDao;
    private final PlanSubScheduleEntityDao planSubScheduleEntityDao;
    private final PlanSelfScheduleEntityDao planSelfScheduleEntityDao;
    private final ExecSubScheduleEntityDao execSubScheduleEntityDao;
    private final ExecSelfScheduleEntityDao execSelfScheduleEntityDao;
    private final TemplateDao templateDao;
    private final TemplateDetailDao templateDetailDao;
    private final ScheduleDraftDao scheduleDraftDao;
    private final InviteHistoryDao inviteHistoryDao;
    private final CardDao cardDao;
    private final TemplateContactDao templateContactDao;
    private final CommentDao commentDao;
    private final ElectricalFenseDao electricalFenseDao;
    private final EmpLocationGroupInfoDao empLocationGroupInfoDao;
    private final EmployeeDao employeeDao;
    private final DepartmentDao departmentDao;
    private final EmojiEntityDao emojiEntityDao;
    private final EmojiVersionDao emojiVersionDao;
    private final CustomerFollowDao customerFollowDao;
    private final CustomerContactsPzDao customerContactsPzDao;
    private final EmpDetailInfoDao empDetailInfoDao;

    /**
     * type decides the caching for every DAO of this session at once. daoConfigMap must hold an
     * entry for each of the 35 DAO classes, as DaoMaster's constructor provides. A missing entry
     * makes get return null and clone throw NullPointerException, so no session is created.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for session-wide work such as transactions; the DAOs themselves
        // use the handle stored in their configs.
        super(db);

        // clone gives this session a private DaoConfig, so the identity scope set on the next line
        // stays out of the master's map and out of other sessions. Without it, every session would
        // share one config per table, and each new session would replace the cache the earlier
        // ones rely on.
        newBeanConfig = daoConfigMap.get(NewBeanDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache keyed by primary key; with None the
        // config gets no cache. The same clone-then-init pair repeats for each config below.
        newBeanConfig.initIdentityScope(type);

        // The lookup key is always the DAO class, matching the key DaoMaster registered it under.
        duangConfig = daoConfigMap.get(DuangDao.class).clone();
        duangConfig.initIdentityScope(type);

        duangSendHistoryConfig = daoConfigMap.get(DuangSendHistoryDao.class).clone();
        duangSendHistoryConfig.initIdentityScope(type);

        duangReplyConfig = daoConfigMap.get(DuangReplyDao.class).clone();
        duangReplyConfig.initIdentityScope(type);

        allOrganizationConfig = daoConfigMap.get(AllOrganizationDao.class).clone();
        allOrganizationConfig.initIdentityScope(type);

        customerContactsConfig = daoConfigMap.get(CustomerContactsDao.class).clone();
        customerContactsConfig.initIdentityScope(type);

        phoneContactConfig = daoConfigMap.get(PhoneContactDao.class).clone();
        phoneContactConfig.initIdentityScope(type);

        projectConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectConfig.initIdentityScope(type);

        noticeConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeConfig.initIdentityScope(type);

        productTbConfig = daoConfigMap.get(ProductTbDao.class).clone();
        productTbConfig.initIdentityScope(type);

        dataRecordsConfig = daoConfigMap.get(DataRecordsDao.class).clone();
        dataRecordsConfig.initIdentityScope(type);

        iMGroupNoticeConfig = daoConfigMap.get(IMGroupNoticeDao.class).clone();
        iMGroupNoticeConfig.initIdentityScope(type);

        dBApplyNoticeConfig = daoConfigMap.get(DBApplyNoticeDao.class).clone();
        dBApplyNoticeConfig.initIdentityScope(type);

        dBEmpDelConfig = daoConfigMap.get(DBEmpDelDao.class).clone();
        dBEmpDelConfig.initIdentityScope(type);

        dBMessageDuangConfig = daoConfigMap.get(DBMessageDuangDao.class).clone();
        dBMessageDuangConfig.initIdentityScope(type);

        planSubScheduleEntityDaoConfig = daoConfigMap.get(PlanSubScheduleEntityDao.class).clone();
        planSubScheduleEntityDaoConfig.initIdentityScope(type);

        planSelfScheduleEntityDaoConfig = daoConfigMap.get(PlanSelfScheduleEntityDao.class).clone();
        planSelfScheduleEntityDaoConfig.initIdentityScope(type);

        execSubScheduleEntityDaoConfig = daoConfigMap.get(ExecSubScheduleEntityDao.class).clone();
        execSubScheduleEntityDaoConfig.initIdentityScope(type);

        execSelfScheduleEntityDaoConfig = daoConfigMap.get(ExecSelfScheduleEntityDao.class).clone();
        execSelfScheduleEntityDaoConfig.initIdentityScope(type);

        templateDaoConfig = daoConfigMap.get(TemplateDao.class).clone();
        templateDaoConfig.initIdentityScope(type);

        templateDetailDaoConfig = daoConfigMap.get(TemplateDetailDao.class).clone();
        templateDetailDaoConfig.initIdentityScope(type);

        scheduleDraftDaoConfig = daoConfigMap.get(ScheduleDraftDao.class).clone();
        scheduleDraftDaoConfig.initIdentityScope(type);

        inviteHistoryDaoConfig = daoConfigMap.get(InviteHistoryDao.class).clone();
        inviteHistoryDaoConfig.initIdentityScope(type);

        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        templateContactDaoConfig = daoConfigMap.get(TemplateContactDao.class).clone();
        templateContactDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        electricalFenseDaoConfig = daoConfigMap.get(ElectricalFenseDao.class).clone();
        electricalFenseDaoConfig.initIdentityScope(type);

        empLocationGroupInfoDaoConfig = daoConfigMap.get(EmpLocationGroupInfoDao.class).clone();
        empLocationGroupInfoDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        emojiEntityDaoConfig = daoConfigMap.get(EmojiEntityDao.class).clone();
        emojiEntityDaoConfig.initIdentityScope(type);

        emojiVersionDaoConfig = daoConfigMap.get(EmojiVersionDao.class).clone();
        emojiVersionDaoConfig.initIdentityScope(type);

        customerFollowDaoConfig = daoConfigMap.get(CustomerFollowDao.class).clone();
        customerFollowDaoConfig.initIdentityScope(type);

        customerContactsPzDaoConfig = daoConfigMap.get(CustomerContactsPzDao.class).clone();
        customerContactsPzDaoConfig.initIdentityScope(type);

        empDetailInfoDaoConfig = daoConfigMap.get(EmpDetailInfoDao.class).clone();
        empDetailInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are set up, because each DAO copies its config's
        // identity scope when constructed; a scope initialized afterwards would not reach the DAO.
        // Each DAO also keeps this session as its owner.
        newBeanDao = new NewBeanDao(newBeanConfig, this);
        duangDao = new DuangDao(duangConfig, this);
        duangSendHistoryDao = new DuangSendHistoryDao(duangSendHistoryConfig, this);
        duangReplyDao = new DuangReplyDao(duangReplyConfig, this);
        allOrganizationDao = new AllOrganizationDao(allOrganizationConfig, this);
        customerContactsDao = new CustomerContactsDao(customerContactsConfig, this);
        phoneContactDao = new PhoneContactDao(phoneContactConfig, this);
        projectDao = new ProjectDao(projectConfig, this);
        noticeDao = new NoticeDao(noticeConfig, this);
        productTbDao = new ProductTbDao(productTbConfig, this);
        dataRecordsDao = new DataRecordsDao(dataRecordsConfig, this);
        iMGroupNoticeDao = new IMGroupNoticeDao(iMGroupNoticeConfig, this);
        dBApplyNoticeDao = new DBApplyNoticeDao(dBApplyNoticeConfig, this);
        dBEmpDelDao = new DBEmpDelDao(dBEmpDelConfig, this);
        dBMessageDuangDao = new DBMessageDuangDao(dBMessageDuangConfig, this);
        planSubScheduleEntityDao = new PlanSubScheduleEntityDao(planSubScheduleEntityDaoConfig, this);
        planSelfScheduleEntityDao = new PlanSelfScheduleEntityDao(planSelfScheduleEntityDaoConfig, this);
        execSubScheduleEntityDao = new ExecSubScheduleEntityDao(execSubScheduleEntityDaoConfig, this);
        execSelfScheduleEntityDao = new ExecSelfScheduleEntityDao(execSelfScheduleEntityDaoConfig, this);
        templateDao = new TemplateDao(templateDaoConfig, this);
        templateDetailDao = new TemplateDetailDao(templateDetailDaoConfig, this);
        scheduleDraftDao = new ScheduleDraftDao(scheduleDraftDaoConfig, this);
        inviteHistoryDao = new InviteHistoryDao(inviteHistoryDaoConfig,this);
        cardDao = new CardDao(cardDaoConfig,this);
        templateContactDao = new TemplateContactDao(templateContactDaoConfig,this);
        commentDao = new CommentDao(commentDaoConfig,this);
        electricalFenseDao = new ElectricalFenseDao(electricalFenseDaoConfig,this);
        empLocationGroupInfoDao = new EmpLocationGroupInfoDao(empLocationGroupInfoDaoConfig,this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        emojiEntityDao = new EmojiEntityDao(emojiEntityDaoConfig, this);
        emojiVersionDao = new EmojiVersionDao(emojiVersionDaoConfig, this);
        customerFollowDao = new CustomerFollowDao(customerFollowDaoConfig, this);
        customerContactsPzDao = new CustomerContactsPzDao(customerContactsPzDaoConfig, this);
        empDetailInfoDao = new EmpDetailInfoDao(empDetailInfoDaoConfig, this);
        
        // registerDao maps an entity class to its DAO, so session methods given only an entity or
        // a class, such as insert, update or load, reach the right table. The key is the entity
        // class, not the DAO name, so a FarmerProfile is written through newBeanDao. The generic
        // signature makes the compiler check that each DAO handles the class it is registered
        // under.
        registerDao(FarmerProfile.class, newBeanDao);
        registerDao(Duang.class, duangDao);
        registerDao(DuangSendHistory.class, duangSendHistoryDao);
        registerDao(DuangReply.class, duangReplyDao);
        // EmployeeInfo rows live in AllOrganizationDao's table, Contact rows in
        // CustomerContactsDao's, and InviteContact rows in PhoneContactDao's.
        registerDao(EmployeeInfo.class, allOrganizationDao);
        registerDao(Contact.class, customerContactsDao);
        registerDao(InviteContact.class, phoneContactDao);
        registerDao(ProjectEntity.class, projectDao);
        registerDao(NoticeMessage.class, noticeDao);
        registerDao(ProductEntity.class, productTbDao);
        // SyncRecord is handled by dataRecordsDao and GroupMessage by iMGroupNoticeDao.
        registerDao(SyncRecord.class, dataRecordsDao);
        registerDao(GroupMessage.class, iMGroupNoticeDao);
        // UserRecord goes to dBApplyNoticeDao and UserAccount to dBEmpDelDao, so a session call
        // with a UserAccount reads and writes DBEmpDelDao's table.
        registerDao(UserRecord.class, dBApplyNoticeDao);
        registerDao(UserAccount.class, dBEmpDelDao);
        registerDao(MessageState.class, dBMessageDuangDao);
        // RepeatableScheduleRecord and RepeatableSchedule go to the Plan Sub and Self DAOs;
        // ScheduleExecutionRecord and ScheduleExecution go to the Exec Sub and Self DAOs.
        registerDao(RepeatableScheduleRecord.class, planSubScheduleEntityDao);
        registerDao(RepeatableSchedule.class, planSelfScheduleEntityDao);
        registerDao(ScheduleExecutionRecord.class, execSubScheduleEntityDao);
        registerDao(ScheduleExecution.class, execSelfScheduleEntityDao);
        // WorkTemplate is stored by templateDao and TemplateFormRecord by templateDetailDao in
        // TEMPLATE_DETAIL. ScheduleTemplate below is stored by scheduleDraftDao, not by either
        // template DAO.
        registerDao(WorkTemplate.class, templateDao);
        registerDao(TemplateFormRecord.class, templateDetailDao);
        registerDao(ScheduleTemplate.class,scheduleDraftDao);
        // CustomerInfo goes to inviteHistoryDao, PushMessage to cardDao, and TemplateDataRecord to
        // templateContactDao.
        registerDao(CustomerInfo.class,inviteHistoryDao);
        registerDao(PushMessage.class,cardDao);
        registerDao(TemplateDataRecord.class,templateContactDao);
        registerDao(Comment.class,commentDao);
        // GeoFence goes to electricalFenseDao and AttendanceRule to empLocationGroupInfoDao.
        registerDao(GeoFence.class,electricalFenseDao);
        registerDao(AttendanceRule.class,empLocationGroupInfoDao);
        registerDao(Employee.class, employeeDao);
        registerDao(Department.class, departmentDao);
        registerDao(EmojiEntity.class, emojiEntityDao);
        registerDao(EmojiVersion.class, emojiVersionDao);
        registerDao(CustomerFollow.class, customerFollowDao);
        // A class registered twice would keep only the later DAO, since the map holds one DAO per
        // entity class.
        registerDao(EmpDetailInfo.class, empDetailInfoDao);
    }

    /**
     * Each getter returns the DAO built in the constructor. Repeated calls return the same
     * instance, so everything loaded through it shares this session's identity scope for that
     * table.
     */
    public DuangDao getDuangDao() {
        return duangDao;
    }

    public DuangSendHistoryDao getDuangSendHistoryDao() {
        return duangSendHistoryDao;
    }

    public DuangReplyDao getDuangReplyDao() {
        return duangReplyDao;
    }

    public AllOrganizationDao getAllOrganizationDao() {
        return allOrganizationDao;
    }

    public CustomerContactsDao getCustomerContactsDao() {
        return customerContactsDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

    public ProductTbDao getProductTbDao() {
        return productTbDao;
    }

    public DataRecordsDao getDataRecordsDao() {
        return dataRecordsDao;
    }

    public IMGroupNoticeDao getIMGroupNoticeDao() {
        return iMGroupNoticeDao;
    }

    public DBApplyNoticeDao getDBApplyNoticeDao() {
        return dBApplyNoticeDao;
    }

    public DBEmpDelDao getDBEmpDelDao() {
        return dBEmpDelDao;
    }

    public DBMessageDuangDao getDBMessageDuangDao() {
        return dBMessageDuangDao;
    }

    public PlanSubScheduleEntityDao getPlanSubScheduleEntityDao() {
        return planSubScheduleEntityDao;
    }

    public PlanSelfScheduleEntityDao getPlanSelfScheduleEntityDao() {
        return planSelfScheduleEntityDao;
    }

    public ExecSubScheduleEntityDao getExecSubScheduleEntityDao() {
        return execSubScheduleEntityDao;
    }

    public ExecSelfScheduleEntityDao getExecSelfScheduleEntityDao() {
        return execSelfScheduleEntityDao;
    }

    /**
     * This DAO is registered for WorkTemplate, while the one from getTemplateDetailDao handles
     * TemplateFormRecord.
     */
    public TemplateDao getTemplateDao() {
        return templateDao;
    }

    public TemplateDetailDao getTemplateDetailDao() {
        return templateDetailDao;
    }

    public ScheduleDraftDao getScheduleDraftDao() {
        return scheduleDraftDao;
    }

    public InviteHistoryDao getInviteHistoryDao() {
        return inviteHistoryDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }
    public ElectricalFenseDao getElectricalFenseDao(){
        return electricalFenseDao;
    }

    public EmpLocationGroupInfoDao getEmpLocationGroupInfoDao(){return empLocationGroupInfoDao;}

    /**
     * Employee and Department objects loaded through these DAOs are cached like every other table,
     * under the scope type given to the constructor.
     */
    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }
}
