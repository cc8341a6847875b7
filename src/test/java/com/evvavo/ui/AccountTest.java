/*
 * Drives LoginActivity and RegisterActivity under Robolectric, with each screen built from an
 * Intent and clicked through its views. Malformed input is rejected by a toast before any request,
 * server refusals leave no cached user, and success finishes the screen with result code 1. The
 * social buttons create one stable uid per provider. A successful registration logs the user in,
 * and the login screen then closes itself on receiving that result.
 */
package com.evvavo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evvavo.util.LocalDataCache;
import com.evvavo.util.UserInfo;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13 and 14: login and registration. */
public class AccountTest extends AppTestBase {

	/**
	 * Each call builds a fresh activity through setup(), so the lifecycle has run before any
	 * click. The second test relies on this to sign in more than once.
	 */
	private static LoginActivity login() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("name", "CommentActivity");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * Throws ClassCastException if the id does not name an EditText.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void emailLoginValidatesThenAsksTheServer() {
		LoginActivity login = login();
		type(login, R.id.logonname2, "reader@");
		login.findViewById(R.id.login).performClick();
		// The toast is read right after the click, with no wait, so the email-format check runs
		// synchronously before any request.
		assertEquals("请输入正确的邮箱", toast());
		type(login, R.id.logonname2, "reader@example.com");
		// Three spaces must count as an empty password.
		type(login, R.id.password2, "   ");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", toast());
		type(login, R.id.password2, "wrong");
		login.findViewById(R.id.login).performClick();
		// This refusal comes from the server, so the test waits instead of asserting at once.
		waitFor(() -> "密码错误".equals(toast()));
		type(login, R.id.logonname2, "nobody@example.com");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> "用户不存在".equals(toast()));
		// Neither refusal may leave a user cached.
		assertNull(LocalDataCache.getLoginUser(login));

		type(login, R.id.logonname2, "reader@example.com");
		type(login, R.id.password2, "secret123");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		// Result code 1 is the success code that other tests hand back to callers through
		// receiveResult.
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals("读者小王", LocalDataCache.getLoginUser(login).getUserName());
	}

	@Test
	public void weiboAndWechatSignInRegisterWithTheServer() {
		LoginActivity login = login();
		// The webo button needs no typed input and signs in by itself.
		login.findViewById(R.id.webo).performClick();
		waitFor(login::isFinishing);
		UserInfo weibo = LocalDataCache.getLoginUser(login);
		assertEquals("SinaWeibo用户", weibo.getUserName());

		LoginActivity again = login();
		again.findViewById(R.id.webo).performClick();
		waitFor(again::isFinishing);
		// Signing in again with the same provider must reuse the registered account, not create a
		// second uid.
		assertEquals(weibo.getUid(), LocalDataCache.getLoginUser(again).getUid());

		LoginActivity wechat = login();
		wechat.findViewById(R.id.weixin).performClick();
		waitFor(wechat::isFinishing);
		assertEquals("Wechat用户", LocalDataCache.getLoginUser(wechat).getUserName());
		assertTrue(!weibo.getUid().equals(LocalDataCache.getLoginUser(wechat).getUid()));
	}

	@Test
	public void registrationValidatesAndReturnsToLogin() {
		LoginActivity login = login();
		login.findViewById(R.id.mail).performClick();
		// Robolectric only records the started Intent, so the test builds RegisterActivity from it
		// to get the same extras.
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.email, "new.reader");
		register.findViewById(R.id.register).performClick();
		assertEquals("请输入正确的邮箱地址", toast());
		type(register, R.id.email, "reader@example.com");
		type(register, R.id.mem_edit, "新读者");
		register.findViewById(R.id.register).performClick();
		// The email check runs before the password check, so a valid email has to be typed first
		// to reach this toast.
		assertEquals("密码不能为空", toast());
		type(register, R.id.pwd, "pass1234");
		register.findViewById(R.id.register).performClick();
		// This email was registered already, so the server refuses it.
		waitFor(() -> "该邮箱已被注册".equals(toast()));

		type(register, R.id.email, "new.reader@example.com");
		register.findViewById(R.id.register).performClick();
		waitFor(register::isFinishing);
		assertEquals("新读者", LocalDataCache.getLoginUser(register).getUserName());
		// Passing the register result to the login screen must make it finish with code 1 as well.
		shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
	}
}
